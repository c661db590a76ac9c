package com.qualelin.client.kinclient.home.fragment;

public class StewardFragment extends com.qualelin.client.kinclient.base.BaseFragment {
}
