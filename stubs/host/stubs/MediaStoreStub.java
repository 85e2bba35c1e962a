// Stand-in for the device's media store (host side): a ContentProvider on real SQLite, registered
// for authority "media" in the Robolectric sandbox. It serves external/video/media and
// external/video/thumbnails from real files that install() writes into a fresh temp folder.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MediaStoreStub extends ContentProvider {
    private static final UriMatcher TABLES = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        TABLES.addURI("media", "external/video/media", 0);
        TABLES.addURI("media", "external/video/thumbnails", 1);
    }

    // folder, file name, duration (ms), date_added (s), datetaken (ms), width, height
    private static final Object[][] SEED = {
        {"Movies/Trips", "beach.mp4", 61000, 1700300000L, 1690200000000L, 1280, 720},
        {"Movies/Trips", "hike.mp4", 125000, 1700100000L, 1690500000000L, 1920, 1080},
        {"Movies/Trips", "canyon.mp4", 9000, 1700500000L, 1690100000000L, 640, 360},
        {"Movies/Family", "birthday.mp4", 300000, 1700200000L, 1690600000000L, 1280, 720},
        {"Movies/Family", "picnic.mp4", 45000, 1700600000L, 1690300000000L, 720, 480},
        {"Download/Clips", "trailer.mp4", 150000, 1700400000L, 1690400000000L, 854, 480},
    };

    private SQLiteDatabase db;

    /** Registers the provider for "media", writes the seed files and rows; returns the temp root. */
    public static File install() {
        try {
            return seed(Robolectric.setupContentProvider(MediaStoreStub.class, "media"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File seed(MediaStoreStub store) throws IOException {
        File root = Files.createTempDirectory("media").toFile();
        File thumbs = new File(root, "DCIM/.thumbnails");
        thumbs.mkdirs();
        for (int i = 0; i < SEED.length; i++) {
            Object[] s = SEED[i];
            File dir = new File(root, (String) s[0]);
            dir.mkdirs();
            File video = new File(dir, (String) s[1]);
            // Seeded files hold only filler bytes, not video; durations and sizes reach readers
            // through the shadow registrations below.
            byte[] bytes = new byte[300 + 700 * i];
            Arrays.fill(bytes, (byte) i);
            Files.write(video.toPath(), bytes);
            String path = video.getAbsolutePath();
            int duration = (Integer) s[2];
            ContentValues v = new ContentValues();
            v.put("_data", path);
            v.put("_display_name", video.getName());
            v.put("_size", video.length());
            v.put("duration", duration);
            v.put("date_added", (Long) s[3]);
            v.put("datetaken", (Long) s[4]);
            v.put("bucket_display_name", dir.getName());
            v.put("width", (Integer) s[5]);
            v.put("height", (Integer) s[6]);
            long id = ContentUris.parseId(store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v));
            if (!dir.getName().equals("Clips")) {
                File png = new File(thumbs, id + ".png");
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(new Color(40 * i, 200 - 30 * i, 120));
                g.fillRect(0, 0, 96, 96);
                g.dispose();
                ImageIO.write(img, "png", png);
                ContentValues t = new ContentValues();
                t.put("_data", png.getAbsolutePath());
                t.put("video_id", id);
                t.put("kind", MediaStore.Video.Thumbnails.MINI_KIND);
                store.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, t);
            }
            ShadowMediaMetadataRetriever.addMetadata(
                    path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
            ShadowMediaMetadataRetriever.addMetadata(
                    path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(s[5]));
            ShadowMediaMetadataRetriever.addMetadata(
                    path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(s[6]));
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        return root;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection or selection naming any other MediaStore
        // column fails, where the real video table has many more.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER,"
                + " bucket_display_name TEXT, width INTEGER, height INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER,"
                + " kind INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        switch (TABLES.match(uri)) {
            case 0: return "video";
            case 1: return "thumbnails";
            // Only the two video tables are served; images, audio or other media URIs throw here,
            // for queries, inserts, updates and deletes alike.
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = table(uri);
        // a device's scanner drops rows whose file is gone (and their thumbnails)
        try (Cursor c = db.query("video", new String[] {"_id", "_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (!new File(c.getString(1)).exists()) {
                    db.delete("video", "_id=?", new String[] {c.getString(0)});
                }
            }
        }
        db.delete("thumbnails", "video_id NOT IN (SELECT _id FROM video)", null);
        return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    /** ContentResolver.loadThumbnail (MediaStore.Video.Thumbnails.getThumbnail): the video's thumbnail file. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // The MIME filter and the size in opts are ignored and the stored PNG is returned whole,
        // whereas the real provider scales it to the requested size.
        try (Cursor c = db.query("thumbnails", new String[] {"_data"}, "video_id=?",
                new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("No thumbnail for " + uri);
            return new AssetFileDescriptor(ParcelFileDescriptor.open(new File(c.getString(0)),
                    ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where the real provider reports a MIME type.
        return null;
    }
}
