/*
 * Builds a list of BookData from the items of an RSS-style feed during a SAX parse. startElement
 * clears the text buffer and starts a new book on each item tag. characters fills the buffer, and
 * endElement stores it in the book field named by the closing tag, adding the book to the list
 * when the item closes. getBooksList returns the complete list only once parsing has ended.
 */
package in.co.brabevan.tamil;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Bookhandler extends DefaultHandler {

	/**
	 * True from a start tag until the next end tag, so text between an end tag and the next start
	 * tag is ignored.
	 */
	Boolean currentElement = false;
	String currentValue = "";
	BookData book = null;
	private ArrayList<BookData> BookList = new ArrayList<BookData>();

	public ArrayList<BookData> getBooksList() {
		return this.BookList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		this.currentElement = true;
		currentValue = "";
		if (localName.equals("item")) {
			book = new BookData();
			Log.w("new book", "yo");
			Log.w("Size--->",String.valueOf(BookList.size()));

		}
        // The url attribute is stored on the current book. This needs an enclosure inside an item,
        // because book is null outside an item.
        if (localName.equals("enclosure")) {
            String attsValue = attributes.getValue("url");
            book.setImgUrl(attsValue);

        }


	}

	/** Called when tag closing */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		 currentElement = false;
		 // Channel tags outside an item have no book to go to.
		 if (book == null)
			 return;

		/** set value */
        if (localName.equalsIgnoreCase("title")){
            try {
                book.setTitle(new String(currentValue.getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
		else if (localName.equalsIgnoreCase("link"))
			book.setLink(currentValue);
		else if (localName.equalsIgnoreCase("guid"))
			book.setGuid(currentValue);
		else if (localName.equalsIgnoreCase("description"))
			book.setDescription(currentValue);
		else if (localName.equalsIgnoreCase("pubDate"))
			book.setDate(currentValue);


		else if (localName.equalsIgnoreCase("item")) {
			// Clearing book after adding it sends later channel-level tags into the null check
			// above.
			this.BookList.add(book);
			book = null;
		}

	}

	/** Called to get tag characters */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement)
		{
            for (int i = 0; i < length-10; i++)
            {
                System.out.append(ch[i]);
            }
			// A SAX parser may deliver one text run in several calls, so the pieces are appended
			// to the buffer that the start tag cleared.
			currentValue = currentValue + new String(ch, start, length);
			System.out.println("nazim character"+currentValue);
		}

	}

}
