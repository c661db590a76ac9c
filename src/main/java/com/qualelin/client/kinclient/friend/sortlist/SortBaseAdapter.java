/*
 * Backs a ListView whose items are grouped under an uppercase first letter, with a letter header
 * shown on the first row of each group. setList fills in spelling, initial and letter on each item
 * and keeps the result as the source list. searchList narrows the shown list to items whose name,
 * spelling or initial contains the keyword. Group lookup scans the current list for the first item
 * whose letter's first char matches, and isFirst, getLetters and scrollToLetter all build on that
 * scan. Filtering always starts from the list last given to setList, so successive searches don't
 * narrow each other.
 */
package com.qualelin.client.kinclient.friend.sortlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按A~Z分类排序的adapter基类
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public class SortBaseAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;

    private List<SortBean> mList;   // 用于匹配的列表
    private List<SortBean> mSourceList; // 用于保存原始列表

    private ListView mListView;

    private SortComparator mSortComparator;

    public SortBaseAdapter(Context context, ListView listView) {
        this.mContext = context;
        this.mListView = listView;

        mSortComparator = new SortComparator();
    }

    /**
     * 传入需要匹配的列表,传入的对象,排序字段名需要和 SortBean的属性相同
     * 只需要实现对象的get方法即可,子类需要重写getSortName()获取名称
     */
    public void setList(List<? extends SortBean> list) {
        // fillData writes spelling, initial and letter into the caller's items and returns a new
        // list; null or empty input gives null, which getCount treats as zero rows.
        mSourceList = fillData(list);   // 填充排序数据
        // Both fields point to the same list until a search replaces mList.
        mList = mSourceList;
        notifyDataSetChanged();
    }

    /**
     * 根据输入框中的值来过滤数据并更新
     */
    @SuppressWarnings("SameParameterValue")
    public void searchList(String keyword) {
        // An empty or null keyword returns the source list itself, which restores every row.
        mList = filterData(mSourceList, keyword);
        notifyDataSetChanged();
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * 滚动到指定字母
     *
     * @param letter 大写字母
     */
    public void scrollToLetter(String letter) {
        if (letter == null || letter.equals("")) {
            return;
        }
        // The char is widened to its int code to match getPositionForSection, e.g. "C" gives 67
        // and finds the first row whose letter starts with 'C'; -1 means no such row, so nothing
        // scrolls.
        final int position = getPositionForSection(letter.charAt(0));
        if (position != -1) {
            if (mListView != null) {
                mListView.setSelection(position);
            }
        }
    }

    public String[] getLetters() {
        if (mList == null || mList.size() == 0) {
            // Returns null rather than an empty array when no rows are shown.
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            SortBean item = mList.get(i);
            if (item == null) {
                continue;
            }

            // Only the first row holding each letter adds it, so each letter appears once in order
            // of first appearance, e.g. row letters A,A,B,# give {"A","B","#"}.
            if (isFirst(i)) {
                list.add(item.getLetter());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SortBean item = mList.get(i);
        if (item == null) {
            return view;
        }
        // 当前字母第一次出现则显示
        if (isFirst(i)) {
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(item.getLetter());
        } else {
            viewHolder.tv_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(item.getSortName());

        return view;
    }

    @Override
    public Object[] getSections() {
        // Section numbers here are letter char codes rather than indexes into a sections array, so
        // no array is returned.
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        // Linear scan per call; since isFirst calls this for each row, getLetters costs time
        // quadratic in the row count.
        for (int m = 0; m < getCount(); m++) {
            SortBean item = mList.get(m);
            String s = item.getLetter();
            char first = s.charAt(0);
            if (first == i) {
                return m;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the char code of the row's letter, e.g. 'B' gives 66, the form
        // getPositionForSection compares against.
        return mList.get(i).getLetter().charAt(0);
    }

    /**
     * 填充排序数据, 需要设置spelling和letter字段
     */
    private List<SortBean> fillData(List<? extends SortBean> list) {
        if (list == null || list.size() < 1) {
            return null;
        }

        List<SortBean> sortList = new ArrayList<>();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            SortBean item = list.get(i);
            if (item == null) {
                continue;
            }

            String spelling = item.getSpelling();
            // Spelling and initial are derived from the name only when no spelling is set; element
            // 0 of the parser's result is stored as spelling and element 1 as initial.
            if (spelling == null || spelling.equals("")) {
                String[] spellingInitial = CharacterSpellParser.getSpellingInitial(item.getSortName());
                if (spellingInitial != null) {
                    item.setSpelling(spellingInitial[0]);
                    item.setInitial(spellingInitial[1]);
                }
            }

            // Items keep '#' when they have no spelling or the spelling doesn't start with a Latin
            // letter, e.g. spelling "zhang" gives "Z" while one starting with a digit stays "#".
            String letter = "#";
            spelling = item.getSpelling();
            if (spelling != null && !spelling.equals("")) {
                // Uppercasing puts lowercase and uppercase spellings in the same group.
                String sortStr = spelling.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                // 仅显示A～z字母的首字母
                if (sortStr.matches("[A-Z]")) {
                    letter = sortStr;
                }
            }
            item.setLetter(letter);

            sortList.add(item);
        }

        return sortList;
    }

    /**
     * 根据关键字过滤数据
     */
    private List<SortBean> filterData(List<SortBean> list, String key) {
        if (list == null || list.size() < 1) {
            return list;
        }
        if (key == null || key.equals("")) {
            return list;
        }

        List<SortBean> filterList = new ArrayList<>();
        for (SortBean item : list) {
            if (item == null) {
                continue;
            }

            // Spelling and initial are filled in when either is missing, so searchPicker can match
            // against both.
            String spelling = item.getSpelling();
            if (spelling == null || spelling.equals("")) {
                String[] spellingInitial = CharacterSpellParser.getSpellingInitial(item.getSortName());
                if (spellingInitial != null) {
                    item.setSpelling(spellingInitial[0]);
                    item.setInitial(spellingInitial[1]);
                }
            } else {
                String initial = item.getInitial();
                if (initial == null || initial.equals("")) {
                    String[] spellingInitial = CharacterSpellParser.getSpellingInitial(item.getSortName());
                    if (spellingInitial != null) {
                        item.setSpelling(spellingInitial[0]);
                        item.setInitial(spellingInitial[1]);
                    }
                }
            }

            if (searchPicker(item, key)) {
                filterList.add(item);
            }
        }

        return filterList;
    }

    // 当前字母第一次出现则显示
    private boolean isFirst(int position) {
        // A row starts a group when the first index holding its letter is the row itself, e.g.
        // letters A,A,B: position 1 maps to 'A', whose first index is 0, so it is not first.
        return position == getPositionForSection(getSectionForPosition(position));
    }

    /**
     * 查找器, 当搜索条件不为空时, 在指定条目中搜索关键字
     */
    private boolean searchPicker(SortBean picker, String key) {
        if (picker == null || key == null || key.equals("")) {
            return false;
        }

        String sortKey = picker.getSortName();
        // The name match is case-sensitive and tried first; only on a miss are spelling and
        // initial compared, both lowercased along with the key, e.g. key "ZS" matches initial
        // "zs".
        if (sortKey == null || sortKey.indexOf(key) == -1) {
            key = key.toLowerCase();
            String spelling = picker.getSpelling();
            if (spelling != null && spelling.toLowerCase().contains(key)) {
                return true;
            } else {
                String initial = picker.getInitial();
                // 再根据聚合字符串判断是否符合搜索条件
                if (initial != null && initial.toLowerCase().contains(key)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    // Holds a row's letter header and name views, read back from the row view's tag.
    public final class ViewHolder {
        private TextView tv_letter;
        private TextView tv_name;
    }
}
