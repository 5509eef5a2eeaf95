/*
 * Mutable bean holding a posted desktop's id, name, shared flag and content. Its setters override
 * the IDesktopPost methods. A new instance has null strings and shared false until the setters
 * fill it.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IDesktopPost;

/**
 * A desktop as posted: id (empty on creation), name, shared flag and content.
 */
public class DesktopPost implements IDesktopPost {

	private String id;
	private String name;
	/**
	 * Stays false when setShared is never called, so a desktop counts as not shared by default.
	 */
	private boolean shared;
	private String content;

	public DesktopPost() {
	}

	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public boolean isShared() {
		return shared;
	}

	@Override
	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}
}
