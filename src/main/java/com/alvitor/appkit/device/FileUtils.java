/*
 * Writes, zips, reads and deletes report files, with every folder path taken under the app's
 * private files dir. Writing and zipping both go through folder(), which creates the target folder
 * first, while zipping and reading both pull bytes from a content resolver stream through the
 * shared open() and copy() pair.
 */
package com.alvitor.appkit.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for reports. Paths are relative to the app's files dir.
 */
public final class FileUtils {

	private FileUtils() {
	}

	private static File folder(Context context, String rootPath) throws IOException {
		File folder = new File(context.getFilesDir(), rootPath);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Could not create " + folder);
		}
		return folder;
	}

	public static File writeToFile(Context context, String rootPath, String fileName, String content, boolean append)
			throws IOException {
		File file = new File(folder(context, rootPath), fileName);
		try (FileWriter writer = new FileWriter(file, append)) {
			// A null content still creates the file or, when append is false, empties it.
			writer.write(content == null ? "" : content);
		}
		return file;
	}

	/** Zips the content behind each uri, under its file name, into rootPath/zipName. */
	public static File createZip(Context context, List<Uri> uris, String rootPath, String zipName) throws IOException {
		File zip = new File(folder(context, rootPath), zipName);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			Set<String> used = new HashSet<>();
			for (Uri uri : uris) {
				String name = getFileName(uri, context);
				// A uri with no resolvable name falls back to its hash code as the entry name.
				String base = name == null ? String.valueOf(uri.hashCode()) : name;
				String entry = base;
				// Repeated names get a counter prefix until the set accepts one: three uris named
				// a.txt become a.txt, 1_a.txt and 2_a.txt.
				for (int i = 1; !used.add(entry); i++) {
					entry = i + "_" + base;
				}
				out.putNextEntry(new ZipEntry(entry));
				// A failing uri throws out of the loop, and the outer try still closes the zip
				// stream with the entries written so far.
				try (InputStream in = open(uri, context)) {
					copy(in, out);
				}
				out.closeEntry();
			}
		}
		return zip;
	}

	/** @return the display name of a content uri or the last segment of any other; null if neither */
	public static String getFileName(Uri uri, Context context) {
		if ("content".equals(uri.getScheme())) {
			try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
				// An empty cursor, or one without a display-name column, falls through to the
				// uri's last path segment.
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			}
		}
		return uri.getLastPathSegment();
	}

	/** @return the bytes behind the uri, Base64 encoded */
	public static String readContent(Uri uri, Context context) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = open(uri, context)) {
			copy(in, bytes);
		}
		// The whole content is held in memory before encoding; NO_WRAP keeps the Base64 text on
		// one line.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** Deletes the file or folder at path, with all it holds. */
	public static void deleteFiles(Context context, String path) {
		delete(new File(context.getFilesDir(), path));
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// children go first because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static InputStream open(Uri uri, Context context) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		// A null stream from the resolver is turned into an exception, so callers of open never
		// receive null.
		if (in == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return in;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		// read returns -1 at end of stream; only the bytes read on each pass are written, since
		// the last pass seldom fills the 8192-byte buffer.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
