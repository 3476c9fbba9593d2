package com.solvalix.photoshake.constant;

public class CollageConstant {
	/** CacheMode key of the last mode: collage or multilens. */
	public static final String CAMERA_PHOTO_CACHE_MODE = "camera_photo_cache_mode";
	public static final String CAMERA_PHOTO_CACHE_MODE_COLLAGE = "collage";
	public static final String CAMERA_PHOTO_CACHE_MODE_MULTILENS = "multilens";
	/** CacheInfo key of the last collage's photo paths, joined by commas. */
	public static final String CAMERA_PHOTO_CACHE_NAME = "camera_photo_cache_name";
	/** CacheMode key of the last collage's editor model: model or free. */
	public static final String COLLAGE_CACHE_MODE_MODEL = "collage_cache_mode_model";
	public static final String COLLAGE_CACHE_MODE_MODEL_MODEL = "model";
	public static final String COLLAGE_CACHE_MODE_MODEL_FREE = "free";
}
