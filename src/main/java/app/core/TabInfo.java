package app.core;

import android.os.Bundle;

/**
 * Tab information.
 * <p/>
 * A simple class that know holds the tab state.
 */
public final class TabInfo  {

	/**
	 * Tab name, kept as the hidden and the last shown tab
	 */
    public String name;
    /**
     * Tab title
     */
    public String pageTitle;
    /**
     * Tab fragment
     */
    public FilterFragment fragment;
    /**
     * Tab fragment class
     */
    public Class fragmentClass;
    /**
     * Tab fragment arguments
     */
    public Bundle args;
    
    /**
     * Hidden preference
     */
	public boolean hidden;
};
