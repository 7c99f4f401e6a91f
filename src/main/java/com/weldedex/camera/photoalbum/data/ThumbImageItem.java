/*
 * Extends Photo with the display state that the gallery adapters and ItemMarker change on it. When
 * isSeparator is set, it serves as a date separator row instead.
 */
package com.weldedex.camera.photoalbum.data;

/**
 * A photo as the gallery lists show it: its selection mark and best flag, its load state, and the
 * separator fields of a date header row.
 */
public class ThumbImageItem extends Photo {
	public boolean mark;
	public boolean isBest;
	public boolean loadFailed;
	public boolean isLoaded;
	/**
	 * Items start visible, and every other flag starts false.
	 */
	public boolean visible = true;

	/**
	 * A separator still needs Photo's fields: the day list fills them with 0, an empty path and a
	 * null bucket name.
	 */
	public boolean isSeparator;
	public String dateText;
	public String yearText;
	public int photoCount;
	public boolean hasTopPadding;
	public boolean hasBottomPadding;

	public ThumbImageItem(long id, long bucketId, String bucketName, String path, long dateTaken, int orientation,
			double latitude, double longitude, long dateModified) {
		super(id, bucketId, bucketName, path, dateTaken, orientation, latitude, longitude, dateModified);
	}
}
