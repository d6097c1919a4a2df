/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.bookmodel.BookModel, a book's text as paragraphs and its table of contents. It reads EPUB (the XHTML documents in reading order; h1-h3 headings make the contents) and plain text (one paragraph a line); other formats give no text.
 */
package org.geometerplus.fbreader.bookmodel;

import android.text.Html;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.view.ZLTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BookModel {
    private static final Pattern BLOCK = Pattern.compile(
            "<(h[1-6]|p|div|li|blockquote|title)\\b[^>]*>(.*?)</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ROOTFILE = Pattern.compile("full-path\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ITEM = Pattern.compile("<item\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ITEMREF = Pattern.compile("<itemref\\b[^>]*idref\\s*=\\s*\"([^\"]+)\"",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    public final TOCTree TOCTree = new TOCTree();
    private final List<String> paragraphs = new ArrayList<>();

    private BookModel() {
    }

    /** Reads the book's file; an unreadable file gives a model without text. */
    public static BookModel createModel(Book book) {
        BookModel model = new BookModel();
        String name = book.getFile().getName().toLowerCase(Locale.US);
        try {
            if (name.endsWith(".epub")) {
                model.readEpub(book.getFile());
            } else if (name.endsWith(".txt")) {
                model.readPlainText(book.getFile());
            }
        } catch (IOException e) {
            model.paragraphs.clear();
        }
        return model;
    }

    public List<String> getParagraphs() {
        return Collections.unmodifiableList(paragraphs);
    }

    /**
     * The text is always decoded as UTF-8, whereas FBReader's own plain-text reader detects the
     * file's encoding, so a file in another charset reads differently here.
     */
    private void readPlainText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\r?\n")) {
                if (!line.trim().isEmpty()) {
                    paragraphs.add(line.trim());
                }
            }
        }
    }

    private void readEpub(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            Matcher root = ROOTFILE.matcher(entryText(zip, "META-INF/container.xml"));
            if (!root.find()) {
                return;
            }
            String opfPath = root.group(1);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            String opf = entryText(zip, opfPath);
            Map<String, String> hrefs = new HashMap<>();
            Matcher item = ITEM.matcher(opf);
            while (item.find()) {
                Map<String, String> attrs = attributes(item.group());
                if (attrs.containsKey("id") && attrs.containsKey("href")) {
                    hrefs.put(attrs.get("id"), attrs.get("href"));
                }
            }
            Matcher ref = ITEMREF.matcher(opf);
            while (ref.find()) {
                String href = hrefs.get(ref.group(1));
                if (href != null) {
                    readXhtml(entryText(zip, base + href));
                }
            }
        }
    }

    private void readXhtml(String xhtml) {
        Matcher block = BLOCK.matcher(xhtml);
        TOCTree[] lastAtLevel = new TOCTree[4];
        lastAtLevel[0] = TOCTree;
        while (block.find()) {
            String tag = block.group(1).toLowerCase(Locale.US);
            if ("title".equals(tag)) {
                continue;
            }
            // Inline markup, styles and images are dropped, and each block becomes one plain
            // string; FBReader's own EPUB reader keeps them in its text model.
            String text = Html.fromHtml(block.group(2)).toString().replace('\n', ' ').trim();
            if (text.isEmpty()) {
                continue;
            }
            // Contents entries come from h1 to h3 headings in the text; FBReader's own EPUB reader
            // builds them from the book's table-of-contents file, so the entries and their nesting
            // can differ.
            if (tag.matches("h[1-3]")) {
                int level = tag.charAt(1) - '0';
                TOCTree parent = lastAtLevel[0];
                for (int l = level - 1; l > 0; l--) {
                    if (lastAtLevel[l] != null) {
                        parent = lastAtLevel[l];
                        break;
                    }
                }
                TOCTree entry = new TOCTree();
                entry.setText(text);
                entry.setReference(paragraphs.size(), sizeOfText() / ZLTextView.charsPerPage() + 1);
                parent.addSubtree(entry, parent.subtrees().size());
                lastAtLevel[level] = entry;
                for (int l = level + 1; l < lastAtLevel.length; l++) {
                    lastAtLevel[l] = null;
                }
            }
            paragraphs.add(text);
        }
    }

    private int sizeOfText() {
        int size = 0;
        for (String paragraph : paragraphs) {
            size += paragraph.length();
        }
        return size;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new HashMap<>();
        Matcher attr = ATTR.matcher(tag);
        while (attr.find()) {
            attrs.put(attr.group(1), attr.group(2));
        }
        return attrs;
    }

    private static String entryText(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("no " + name + " in the book");
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
