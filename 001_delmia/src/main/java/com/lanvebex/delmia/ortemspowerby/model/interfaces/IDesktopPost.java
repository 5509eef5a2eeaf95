/*
 * Write view of a desktop: id, name, shared flag and content.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IDesktopPost
{
	void setId(String id);

	void setName(String name);

	void setShared(boolean shared);

	void setContent(String content);
}
