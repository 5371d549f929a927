package onyx.framework.rss;

import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntryImpl;

/**
 * One entry (topic) of an {@link RSSFeed}: its title, link and description text.
 */
public class RSSFeedEntry {
    private SyndEntryImpl entry;

    public RSSFeedEntry(SyndEntryImpl entry) {
	this.entry = entry;
    }

    public String getTitle() {
	return entry.getTitle();
    }

    public String getLink() {
	return entry.getLink();
    }

    public String getDescription() {
	SyndContent content = entry.getDescription();
	return content == null ? null : content.getValue();
    }
}
