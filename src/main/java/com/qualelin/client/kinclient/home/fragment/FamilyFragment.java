package com.qualelin.client.kinclient.home.fragment;

public class FamilyFragment extends com.qualelin.client.kinclient.base.BaseFragment {
}
