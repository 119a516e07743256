package com.melvovan.special.base;

/**
 * Tab的抽象类,进行Tab中Fragment的懒加载
 */

public abstract class BaseTabFragment extends LazyLoadFragment {

}
