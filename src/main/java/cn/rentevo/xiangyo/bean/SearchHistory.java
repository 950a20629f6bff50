/*
 * Stores one search keyword and its time in the search_history table through ORMLite. Two entries
 * are equal by keyword alone, and entries order by time, newest first.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 搜索历史：关键字相同即视为同一条；排序时新的在前
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistory implements Serializable, Comparable<SearchHistory> {

	private static final long serialVersionUID = 1L;
	/**
	 * The database fills this on insert, so it stays 0 on objects built in code; equals and
	 * hashCode ignore it.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String keyWord;// 搜索关键字
	@DatabaseField
	private String time;// 搜索时间

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public SearchHistory() {
		super();
	}

	public SearchHistory(String keyWord, String time) {
		this.keyWord = keyWord;
		this.time = time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SearchHistory)) {
			return false;
		}
		String other = ((SearchHistory) o).keyWord;
		return keyWord == null ? other == null : keyWord.equals(other);
	}

	@Override
	public int hashCode() {
		return keyWord == null ? 0 : keyWord.hashCode();
	}

	@Override
	public int compareTo(SearchHistory another) {
		// A null or non-numeric time counts as 0 and sorts last; "200" against "100" gives -1, so
		// "200" comes first.
		long t1 = parseTime(time);
		long t2 = parseTime(another.time);
		return t1 > t2 ? -1 : (t1 == t2 ? 0 : 1);
	}

	private static long parseTime(String time) {
		try {
			return Long.parseLong(time);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
