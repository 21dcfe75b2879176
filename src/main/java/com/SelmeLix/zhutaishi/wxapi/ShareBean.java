package com.SelmeLix.zhutaishi.wxapi;

/**
 * What WXShareManager shares: the target (0 a friend chat, 1 the moments circle), title, text,
 * picture url and page url.
 */
public class ShareBean {
	/**
	 * Only 0 and 1 are described; nothing here checks the value.
	 */
	private int type;
	private String title;
	private String content;
	private String pic;
	private String url;

	/**
	 * There are no setters, so every field is fixed when the bean is built.
	 */
	public ShareBean(int type, String title, String content, String pic, String url) {
		this.type = type;
		this.title = title;
		this.content = content;
		this.pic = pic;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}
}
