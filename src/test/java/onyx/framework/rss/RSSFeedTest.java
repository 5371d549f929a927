/*
 * Checks that RSSFeed, given the URL of a local file, reads an Atom feed. It checks the feed's
 * title, the hrefs of both feed-level link elements in document order, and the title, link and
 * summary of the one entry.
 */
package onyx.framework.rss;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RSSFeedTest
{
    @Test
    void atomFeedReadFromAFile(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("news.xml");
        // The feed-level links include one with rel set to self, and getLinks must list both. The
        // entry's own link appears only through the entry's getLink.
        Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Shop news</title>"
            + "<link href=\"http://localhost/\"/><link rel=\"self\" href=\"http://localhost/feed\"/>"
            + "<id>urn:news</id><updated>2020-01-01T00:00:00Z</updated>"
            + "<entry><title>Vinyl sale</title><link href=\"http://localhost/1\"/><id>urn:1</id>"
            + "<updated>2020-01-01T00:00:00Z</updated><summary>Cheap vinyl</summary></entry></feed>\n")
            .getBytes(StandardCharsets.UTF_8));

        // The URL is a file URL, so the feed is read from disk and not over the network.
        RSSFeed feed = new RSSFeed(file.toUri().toURL());

        assertEquals("Shop news", feed.getTitle());
        assertEquals(List.of("http://localhost/", "http://localhost/feed"), feed.getLinks());
        List<RSSFeedEntry> entries = feed.getEntries();
        assertEquals(1, entries.size());
        assertEquals("Vinyl sale", entries.get(0).getTitle());
        assertEquals("http://localhost/1", entries.get(0).getLink());
        // An Atom summary is returned as the entry's description.
        assertEquals("Cheap vinyl", entries.get(0).getDescription());
    }
}
