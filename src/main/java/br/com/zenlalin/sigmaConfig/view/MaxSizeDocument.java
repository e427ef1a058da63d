package br.com.zenlalin.sigmaConfig.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds at most maxSize characters; text typed or pasted past that is dropped.
 */
public class MaxSizeDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;
	private final int maxSize;

	public MaxSizeDocument(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		int livre = maxSize - getLength();
		if (livre > 0) {
			super.insertString(offs, str.length() > livre ? str.substring(0, livre) : str, a);
		}
	}
}
