/*
 * Loads the images of one album through a CursorLoader and, next to the cursor it returns, builds
 * a list of ThumbImageItem objects in the public items field. setAlbum picks the source: best and
 * self virtual albums query the photo content provider, and every other album queries MediaStore
 * external images, filtered to JPEG and PNG and, except for ALL, to one bucket. On each background
 * load a second provider query collects the paths flagged best for the album. Each item is tagged
 * isBest from that set and passed to ItemMarker.mark when its path is in markedPaths.
 */
package com.weldedex.camera.photoalbum.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.weldedex.camera.photoalbum.ItemMarker;
import com.weldedex.cymera.util.ErrorLogger;

import java.util.ArrayList;

public final class AlbumCursorLoader extends CursorLoader {
	/**
	 * Selection arguments for the ALL album's "in (?, ?)" clause; the bucket case builds its own
	 * array with the same two types plus the bucket id.
	 */
	private final String[] MIME_TYPES = {
		"image/jpeg" , "image/png"
	};
	private Album album;
	/**
	 * Paths to pass to ItemMarker.mark; null means nothing is marked. It is read from
	 * loadInBackground, so it should be set before the load starts.
	 */
	public ArrayList<String> markedPaths;
	public ArrayList<ThumbImageItem> items;
	/**
	 * When true, loadInBackground still returns the cursor but leaves items as it was.
	 */
	public boolean skipQuery = false;

	public AlbumCursorLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		// With no URI no album has been chosen yet, so the default album is applied before the
		// load starts.
		if (getUri() == null) {
			setAlbum(Album.DEFAULT);
		}
		// The list exists before the load starts; loadInBackground then clears and refills it in
		// place. (Made after super.onStartLoading(), it could replace a list that the load started
		// there had already filled, and a cached cursor would be delivered with an empty list.)
		if (items == null) {
			items = new ArrayList<ThumbImageItem>();
		}
		super.onStartLoading();
	}

	@Override
	public Cursor loadInBackground() {
		Cursor cursor = null;
		try {
			// A failing query is logged and yields null, which skips the item build and is
			// returned to the caller as is.
			cursor = super.loadInBackground();
		} catch (Exception e) {
			ErrorLogger.logException(e, true);
		}

		if (cursor != null && !skipQuery) {
			ArrayList<ThumbImageItem> newItems = new ArrayList<ThumbImageItem>();

			final ArrayList<String> bestItems = new ArrayList<String>();
			ContentResolver cr = getContext().getContentResolver();
			// The album's bucket name is encoded and appended to this path, or "all" for the ALL
			// and BEST albums; a bucket named "My Pics" queries .../best/1/My%20Pics.
			Uri bestUri = Uri.parse("content://Cymera.CymeraPhotoContentProvider/best/1/");
			if (album == null) {
				album = Album.DEFAULT;
			}
			Cursor bestCursor = cr.query(Uri.withAppendedPath(bestUri,
					(album.bucketId != Album.ALL.bucketId && album.bucketId != Album.BEST.bucketId) ? Uri.encode(album.bucketName) : "all"),
					new String[] { "photo_path" }, null, null, null);
			if (bestCursor != null) {
				int i, size = bestCursor.getCount();

				if (size > 0) {
					if (bestCursor.moveToFirst()) {
						// Reads the single photo_path column of every row into bestItems; a null
						// cursor or an empty result leaves the set empty, so no item is flagged
						// best.
						for (i = 0; i < size; i++) {
							bestItems.add(bestCursor.getString(0));
							bestCursor.moveToNext();
						}
					}
				}
				bestItems.trimToSize();
				bestCursor.close();
			}

			// Virtual albums other than ALL return provider rows that hold only a path, so each
			// path costs one MediaStore lookup by DATA for id, date taken, orientation and
			// location. Paths with no MediaStore row are dropped. Items keep the cursor's row
			// order, with bucket id 0, an empty bucket name and modified time 0.
			if (album.isVirtual && album.bucketId != Album.ALL.bucketId) {
				int colInd_filePath = cursor.getColumnIndex("photo_path");

				int i, size = cursor.getCount();
				if (size > 0) {
					if (cursor.moveToFirst()) {
						for (i = 0; i < size; i++) {
							String filePath = cursor.getString(colInd_filePath);
							Cursor mediaCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
									MediaStore.Images.ImageColumns._ID,
									MediaStore.Images.Media.DATE_TAKEN,
									MediaStore.Images.Media.ORIENTATION,
									MediaStore.Images.Media.LATITUDE,
									MediaStore.Images.Media.LONGITUDE
							        },
							        MediaStore.Images.Media.DATA + "=?", new String[] {
								        filePath
							        }, null);

							if (mediaCursor != null) {
								if (mediaCursor.getCount() > 0) {
									if (mediaCursor.moveToFirst()) {
										long id = mediaCursor.getLong(0);
										long takenAt = mediaCursor.getLong(1);
										int orientation = mediaCursor.getInt(2);
										double latitude = mediaCursor.getDouble(3);
										double longitude = mediaCursor.getDouble(4);

										ThumbImageItem thumb = new ThumbImageItem(id, 0L, "", filePath, takenAt, orientation, latitude, longitude, 0L);
										if (this.markedPaths != null && this.markedPaths.contains(filePath)) {
											ItemMarker.mark(thumb);
										}

										// remove drops a single occurrence, so a path listed once
										// in the best set flags only the first item with that
										// path.
										if (bestItems.contains(filePath)) {
											thumb.isBest = true;
											bestItems.remove(filePath);
										} else {
											thumb.isBest = false;
										}

										newItems.add(thumb);
									}
								}
								mediaCursor.close();
							}

							cursor.moveToNext();
						}
					}
				}
			} else {
				int colInd_filePath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int colInd_id = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
				int colInd_bucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int colInd_bucketName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

				int colInd_takenAt = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				int colInd_modifiedAt = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
				int colInd_orientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
				int colInd_latitude = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
				int colInd_longitude = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);

				// Rows are walked from last to first, so items come out in the reverse of the
				// cursor's order.
				if (cursor.moveToLast()) {
					do {
						String filePath = cursor.getString(colInd_filePath);
						int id = cursor.getInt(colInd_id);
						int bucketId = cursor.getInt(colInd_bucketId);
						String bucketName = cursor.getString(colInd_bucketName);
						long takenAt = cursor.getLong(colInd_takenAt);
						long modifiedAt = cursor.getLong(colInd_modifiedAt);
						int orientation = cursor.getInt(colInd_orientation);
						double latitude = cursor.getDouble(colInd_latitude);
						double longitude = cursor.getDouble(colInd_longitude);

						// date taken missing: fall back to modification time; too large: assume microseconds
						if (takenAt <= 0) {
							// DATE_MODIFIED is in seconds, so 1500000000 becomes 1500000000000 ms.
							takenAt = modifiedAt * 1000;
						} else if (takenAt > 1000000000000000L) {
							// For example 1500000000000000 becomes 1500000000000.
							takenAt /= 1000;
						}

						// The last argument is the modified time, scaled from seconds to
						// milliseconds like the fallback above.
						ThumbImageItem thumb = new ThumbImageItem(id, bucketId, bucketName, filePath, takenAt, orientation, latitude, longitude, modifiedAt * 1000);
						if (this.markedPaths != null && this.markedPaths.contains(filePath)) {
							ItemMarker.mark(thumb);
						}

						if (bestItems.contains(filePath)) {
							thumb.isBest = true;
							bestItems.remove(filePath);
						} else {
							thumb.isBest = false;
						}

						newItems.add(thumb);
					} while (cursor.moveToPrevious());
				}
			}

			 if(items == null) {
				 items = new ArrayList<ThumbImageItem>();
			 }
			 // The new list is built first and copied in only after the whole cursor has been
			 // read, so the object that items refers to stays the same.
			 items.clear();
			 items.addAll(newItems);
		}

		return cursor;
	}

	public void setAlbum(Album album) {
		this.album = album;

		long bucketId = album.bucketId;
		// Best and self albums use the provider's own default columns and order; nulling the
		// projection, selection, arguments and sort order keeps a previous MediaStore query's
		// settings from carrying over.
		if (isBestAlbum(album)) {
			setUri(Uri.parse(bucketId == Album.BEST.bucketId ? "content://Cymera.CymeraPhotoContentProvider/best/1/all"
					: "content://Cymera.CymeraPhotoContentProvider/self/1/all"));

			setProjection(null);
			setSelection(null);
			setSelectionArgs(null);
			setSortOrder(null);
		} else {
			setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			setProjection(new String[] {
					MediaStore.Images.Media.DATA,
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN,
					MediaStore.Images.Media.DATE_MODIFIED,
					MediaStore.Images.Media.ORIENTATION,
					MediaStore.Images.Media.LATITUDE,
					MediaStore.Images.Media.LONGITUDE,
					MediaStore.Images.Media.DATE_ADDED
			});

			// ALL filters only by MIME type; any other bucket also matches BUCKET_ID, so bucket 42
			// gives the arguments image/jpeg, image/png, "42".
			if (bucketId == Album.ALL.bucketId) {
				setSelection(MediaStore.Images.ImageColumns.MIME_TYPE
				        + " in (?, ?)");
				setSelectionArgs(MIME_TYPES);
			} else {
				setSelection(MediaStore.Images.ImageColumns.MIME_TYPE
				        + " in (?, ?) and "
				        + MediaStore.Images.Media.BUCKET_ID + "= ?");

				setSelectionArgs(new String[] {
				        "image/jpeg", "image/png", String.valueOf(bucketId)
				});
			}
		}
	}

	/**
	 * True only for virtual albums whose bucket id equals that of BEST or SELF.
	 */
	public static boolean isBestAlbum(Album album) {
		return album.isVirtual && (album.bucketId == Album.BEST.bucketId || album.bucketId == Album.SELF.bucketId);
	}
}
