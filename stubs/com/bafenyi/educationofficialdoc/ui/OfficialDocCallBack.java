/* Stand-in for the official-doc module (not served by any registry): listener type. */
package com.bafenyi.educationofficialdoc.ui;

public interface OfficialDocCallBack {
}
