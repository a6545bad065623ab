/*
 * Base for one piece of a route, holding text and start and end offsets, with accessors for the
 * offsets. It does not override equals, so plain segments are equal only when they are the same
 * object.
 */
package com.tencent.map.ama.route.data;

public class RouteSegment {
	
	public String text;
	
	/**
	 * Protected so subclasses can read them directly; RouteDetail's equals compares startOffset
	 * this way.
	 */
	protected int startOffset;
	protected int endOffset;
	
	protected String hint;
	
	/**
	 * Starts text and hint as empty strings, so text.equals in RouteDetail's equals does not meet
	 * null on a fresh segment.
	 */
	public RouteSegment() {
		text = "";
		hint = "";
	}

	public void setText(String strText) {
		this.text = strText;
	}

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

}
