/*
 * Carries one media-store image's values as plain public mutable fields, all filled once by the
 * constructor in parameter order.
 */
package com.weldedex.camera.photoalbum.data;

/**
 * One image of the media store: its row id, folder (bucket), file path, times in milliseconds,
 * orientation and location.
 */
public class Photo {
	/**
	 * Row id in the media store; the separators that the day list builds pass 0.
	 */
	public long id;
	public long bucketId;
	public String bucketName;
	public String path;
	public long dateTaken;
	public int orientation;
	public double latitude;
	public double longitude;
	public long dateModified;

	public Photo(long id, long bucketId, String bucketName, String path, long dateTaken, int orientation,
			double latitude, double longitude, long dateModified) {
		this.id = id;
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.path = path;
		this.dateTaken = dateTaken;
		this.orientation = orientation;
		this.latitude = latitude;
		this.longitude = longitude;
		this.dateModified = dateModified;
	}
}
