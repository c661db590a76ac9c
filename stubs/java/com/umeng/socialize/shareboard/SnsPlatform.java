// Stand-in for Umeng share's SnsPlatform (com.umeng.socialize is not served by any registry).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
