/*
 * Trims inserted and replacing text to the room left; insertString reuses replace with a length of
 * 0.
 */
package br.com.zenlalin.sigmaConfig.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a document at most maxSize characters long; text typed or pasted past that is dropped.
 */
public class FixedSizeFilter extends DocumentFilter {

	private final int maxSize;

	public FixedSizeFilter(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		if (text == null) {
			text = "";
		}
		// Room left once the replaced span is gone: with maxSize 10, length 8 and 2 replaced,
		// 10-(8-2)=4, so 5 typed chars become 4.
		int livre = maxSize - (fb.getDocument().getLength() - length);
		if (text.length() > livre) {
			// Clamped at 0 when the document is already over size; the replaced span is still
			// removed.
			text = text.substring(0, Math.max(livre, 0));
		}
		fb.replace(offset, length, text, attrs);
	}
}
