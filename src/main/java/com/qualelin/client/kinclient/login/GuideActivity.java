package com.qualelin.client.kinclient.login;

public class GuideActivity extends com.qualelin.client.kinclient.base.BaseSwipBackActivity {
}
