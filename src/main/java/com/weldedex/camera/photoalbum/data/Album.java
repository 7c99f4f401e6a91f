package com.weldedex.camera.photoalbum.data;

import java.io.Serializable;

/**
 * A folder (bucket) of the media store, or one of the virtual albums: all photos, best and self.
 * It travels between screens as a Serializable extra.
 */
public final class Album implements Serializable {
	/**
	 * Names a photo source that the album screens pass around: either a real media-store bucket or
	 * one of the three virtual albums built here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Virtual albums take negative ids and bucket ids, from -1 to -3, and are flagged isVirtual.
	 */
	public static final Album ALL = new Album("-1", "all", -1L, "all", true);
	public static final Album BEST = new Album("-2", "best", -2L, "best", true);
	public static final Album SELF = new Album("-3", "self", -3L, "self", true);
	/**
	 * DEFAULT is the same instance as ALL, not a copy.
	 */
	public static final Album DEFAULT = ALL;

	public final String id;
	public final String path;
	public final long bucketId;
	public final String bucketName;
	public final boolean isVirtual;

	public Album(String id, String path, long bucketId, String bucketName, boolean isVirtual) {
		this.id = id;
		this.path = path;
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.isVirtual = isVirtual;
	}
}
