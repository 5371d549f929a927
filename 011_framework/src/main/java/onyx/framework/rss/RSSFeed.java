/*
 * Wraps a syndication feed that is parsed once from a URL and exposes its fields through plain
 * getters. After the constructor, every getter reads the stored SyndFeed without touching the
 * network again, except getImage, which downloads the feed image on each call. If parsing fails,
 * an empty SyndFeedImpl is stored instead, so the getters see an empty feed rather than throwing.
 * The list getters copy the library's untyped lists into typed ArrayLists and keep only elements
 * of the expected class. main builds a feed from a fixed URL and prints each field.
 */
package onyx.framework.rss;

import com.sun.syndication.feed.synd.SyndCategoryImpl;
import com.sun.syndication.feed.synd.SyndEntryImpl;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndFeedImpl;
import com.sun.syndication.feed.synd.SyndImage;
import com.sun.syndication.feed.synd.SyndLink;
import com.sun.syndication.feed.synd.SyndPerson;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

public class RSSFeed {
    private SyndFeed feed;

    /**
     * Any exception from reading or parsing the URL, checked or runtime, is caught here and not
     * passed on. In that case the feed becomes an empty SyndFeedImpl, and a message containing the
     * URL is printed to standard output.
     */
    public RSSFeed(URL url) {
	try {
	    SyndFeedInput input = new SyndFeedInput();
	    feed = input.build(new XmlReader(url));
	} catch (Exception ex) {
	    feed = new SyndFeedImpl();
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + url + ActiveObjectDelegate$1.A_B_C_D(""));
	}
    }

    public String getAuthor() {
	return feed.getAuthor();
    }

    /**
     * Builds a new list on each call, and never returns null. A null or empty author list gives an
     * empty result, as do elements that are not SyndPerson; for example, [person, string, person]
     * yields the two persons.
     */
    public ArrayList<SyndPerson> getAuthors() {
	List tmp = feed.getAuthors();
	ArrayList<SyndPerson> list = new ArrayList<SyndPerson>();
	if (tmp != null && tmp.size() > 0) {
	    for (int i = 0; i < tmp.size(); i++) {
		if (tmp.get(i) instanceof SyndPerson) {
		    list.add((SyndPerson) tmp.get(i));
		}
	    }
	}
	return list;
    }

    /**
     * Only SyndCategoryImpl instances are kept, so categories of any other SyndCategory class are
     * dropped.
     */
    public ArrayList<SyndCategoryImpl> getCategories() {
	List tmp = feed.getCategories();
	ArrayList<SyndCategoryImpl> list = new ArrayList<SyndCategoryImpl>();
	if (tmp != null && tmp.size() > 0) {
	    for (int i = 0; i < tmp.size(); i++) {
		if (tmp.get(i) instanceof SyndCategoryImpl) {
		    list.add((SyndCategoryImpl) tmp.get(i));
		}
	    }
	}
	return list;
    }

    public ArrayList<SyndPerson> getContributors() {
	List tmp = feed.getContributors();
	ArrayList<SyndPerson> list = new ArrayList<SyndPerson>();
	if (tmp != null && tmp.size() > 0) {
	    for (int i = 0; i < tmp.size(); i++) {
		if (tmp.get(i) instanceof SyndPerson) {
		    list.add((SyndPerson) tmp.get(i));
		}
	    }
	}
	return list;
    }

    public String getCopyright() {
	return feed.getCopyright();
    }

    public String getDescription() {
	return feed.getDescription();
    }

    public String getEncoding() {
	return feed.getEncoding();
    }

    /**
     * Each SyndEntryImpl is wrapped in a new RSSFeedEntry, so every call returns fresh wrapper
     * objects; entries of other classes are skipped.
     */
    public ArrayList<RSSFeedEntry> getEntries() {
	List tmp = feed.getEntries();
	ArrayList<RSSFeedEntry> list = new ArrayList<RSSFeedEntry>();
	if (tmp != null && tmp.size() > 0) {
	    for (int i = 0; i < tmp.size(); i++) {
		if (tmp.get(i) instanceof SyndEntryImpl) {
		    list.add(new RSSFeedEntry((SyndEntryImpl) tmp.get(i)));
		}
	    }
	}
	return list;
    }

    public String getFeedType() {
	return feed.getFeedType();
    }

    /**
     * Opens a new connection to the image URL on every call and builds the icon from the stream
     * through ImageUtil. It returns null when the feed has no image or no URL, or when the URL is
     * malformed or reading fails; in those failure cases the stack trace is printed first.
     */
    public ImageIcon getImage() {
	ImageIcon icon = null;
	try {
	    SyndImage image = feed.getImage();
	    if (image != null) {
		String urlString = image.getUrl();
		if (urlString != null) {
		    URL urlObject = new URL(urlString);
		    InputStream stream = urlObject.openStream();
		    if (stream != null) {
			icon = ImageUtil.createImageIcon(stream);
			stream.close();
		    }
		}
	    }
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return icon;
    }

    public String getLanguage() {
	return feed.getLanguage();
    }

    public String getLink() {
	return feed.getLink();
    }

    /**
     * Reduces each SyndLink to its href string; the link's other attributes are discarded.
     */
    public ArrayList<String> getLinks() {
	List tmp = feed.getLinks();
	ArrayList<String> list = new ArrayList<String>();
	if (tmp != null && tmp.size() > 0) {
	    for (int i = 0; i < tmp.size(); i++) {
		if (tmp.get(i) instanceof SyndLink) {
		    list.add(((SyndLink) tmp.get(i)).getHref());
		}
	    }
	}
	return list;
    }

    public Date getPublishedDate() {
	return feed.getPublishedDate();
    }

    public String getTitle() {
	return feed.getTitle();
    }

    public String getUri() {
	return feed.getUri();
    }

    /**
     * Prints every getter's result for a fixed URL. Only a malformed URL is caught here, because
     * parse failures are already absorbed by the constructor and image errors by getImage.
     */
    public static void main(String[] args) {
	URL url;
	try {
	    url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
	    RSSFeed feed = new RSSFeed(url);
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getAuthor());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	    for (SyndPerson person : feed.getAuthors()) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + person.getName());
	    }
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	    for (SyndCategoryImpl category : feed.getCategories()) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + category.getName());
	    }
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	    for (SyndPerson person : feed.getContributors()) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + person.getName());
	    }
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getCopyright());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getDescription());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getEncoding());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	    for (RSSFeedEntry entry : feed.getEntries()) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + entry.getTitle() + ActiveObjectDelegate$1.A_B_C_D("") + entry.getLink());
	    }
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getFeedType());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getImage());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getLanguage());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getLink());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	    for (String link : feed.getLinks()) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + link);
	    }
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getPublishedDate());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getTitle());
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + feed.getUri());
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	}

    }
}
