package com.qualelin.client.kinclient.home;

public class HomeActivity extends com.qualelin.client.kinclient.base.BaseSwipBackActivity {
}
