/*
 * Fetches cities with their projects through a GET to the city-project-list endpoint and converts
 * the JSON array reply into CityProjectInfo objects. The action string is fixed at construction
 * from the tag and the time in milliseconds. A parse failure is printed and turned into a null
 * result, so callers receive either the parsed list or null.
 */
package com.qualelin.client.kinclient.project.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.project.data.CityProjectInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetCityProjectListElement extends BaseElement {
    private final String TAG = "GetCityProjectList";
    private String mAction;
    private String mUrl;
    private String cityId;

    public GetCityProjectListElement() {
        // Elements built in the same millisecond would share this action string.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilt on each call rather than cached; mUrl only records the last one.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_CITY_PROJECT_LIST,2);
        return mUrl;
    }

    public void setParams(String cityIds) {
        this.cityId = cityIds;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }



    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public List<CityProjectInfo> parseResponse(String response) {
        List<CityProjectInfo> list = null;
        try {
            Gson gson = new Gson();
            // The TypeToken subclass preserves List<CityProjectInfo> at runtime, so Gson builds
            // typed entries instead of maps.
            Type type = new TypeToken<List<CityProjectInfo>>() {
            }.getType();
            list = gson.fromJson(response, type);
        }catch (Exception e){
            // A reply that is not a JSON array of objects ends here and leaves list null.
            e.printStackTrace();
        }
        return list;
    }
}
