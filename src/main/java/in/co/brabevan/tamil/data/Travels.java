/*
 * Holds one shared, static list of Data records, each carrying a post's ids, text, author, date,
 * image references and source attribution, with all record fields fixed at construction.
 */
package in.co.brabevan.tamil.data;

import java.util.ArrayList;
import java.util.List;

public class Travels {

	/**
	 * Public, static and non-final, so any code can add, remove or replace entries; it starts
	 * empty and, as an ArrayList, has no synchronization.
	 */
	public static List<Data> IMG_DESCRIPTIONS = new ArrayList<Data>();

	/**
	 * Static nested, so records are created without a Travels instance.
	 */
	public static final class Data {

		public final int guid;
		public final int readed;
		public final String imageFilename;
		public final String title;
		public final String description;
		public final String author;
		public final String postdate;
		public final String imgurl; 
		public final String infoPage;
		public final String source_title;
		public final String source_link;

		/** The arguments map to the fields in their declared order. */
		public Data(int guid, int readed, String imageFilename, String title,
				String description, String author, String postdate,String imgurl,
				String infoPage, String source_title,String source_link) {
			this.guid = guid;
			this.readed = readed;
			this.imageFilename = imageFilename;
			this.title = title;
			this.description = description;
			this.author = author;
			this.postdate = postdate;
			this.imgurl = imgurl ;

			this.infoPage = infoPage;
			this.source_title = source_title;
			this.source_link = source_link;
		}

	}

}
