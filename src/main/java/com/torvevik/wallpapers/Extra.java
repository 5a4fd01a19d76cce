package com.torvevik.wallpapers;

public class Extra {

	/** Map item position from gallery */
	public static final String IMAGE_POSITION = "com.stampworld.stamp.IMAGE_POSITION";
	/** Map item year from gallery */
	public static final String IMAGE_YEAR = "com.stampworld.stamp.IMAGE_YEAR";
	/** stamp item url from pager */
	public static final String STAMP_URL = "com.stampworld.stamp.STAMP_URL";
	/**
	 * Key under which the pager sends the selected image URL to More, which reads this same
	 * literal string.
	 */
	public static final String STAMP_URL_MORE = "com.stampworld.stamp.STAMP_URL_MORE";
	/** string[] array of items from gallery */
	public static final String IMAGES = "com.stampworld.stamp.IMAGES";
}
