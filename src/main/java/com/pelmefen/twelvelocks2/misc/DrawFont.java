/*
 * Draws and measures text with a bitmap font held in a Sprite. A char's frame index is its
 * position in charsMapping, and its width is charsWidth at that index. A char found in
 * extraMapping is looked up as the char at the same position in extraMappingSource, and a char
 * still unmapped counts as spaceWidth and is not drawn. singleLineOut draws one aligned line,
 * textOut splits text into lines and calls it for each, and getTextHeight walks the text with its
 * own copy of the wrap test to add up line heights. Widths stay in unscaled font units and are
 * multiplied by scale only when compared or drawn.
 */
package com.pelmefen.twelvelocks2.misc;

import android.graphics.Canvas;
import android.graphics.PointF;

public class DrawFont {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	
	private Sprite source;
	private String charsMapping, extraMapping, extraMappingSource;
	private int charsDist, spaceWidth;
	private int[] charsWidth;
	
	public DrawFont(Sprite source, String charsMapping, int spaceWidth, int[] charsWidth, int charsDist, String extraMapping, String extraMappingSource) {
		this.source = source;
		this.charsMapping = charsMapping;
		this.spaceWidth = spaceWidth;
		this.charsWidth = charsWidth;
		this.charsDist = charsDist;
		this.extraMapping = extraMapping;
		this.extraMappingSource = extraMappingSource;
	}
	
	public int getTextWidth(String text) {
	    int result = 0;
        int charIdx;
        for (int i = 0; i < text.length(); i++) {
            char ltr = text.charAt(i);
            charIdx = charsMapping.indexOf(ltr);
            if (charIdx == -1) {
                charIdx = extraMapping.indexOf(ltr);
                if (charIdx != -1) {
                    ltr = extraMappingSource.charAt(charIdx);
                    charIdx = charsMapping.indexOf(ltr);
                }
            }
            // charsDist is added between chars but not before the first, so widths 5 and 7 with a
            // dist of 1 give 13.
            result += ((charIdx != -1)?charsWidth[charIdx]:spaceWidth) + ((i > 0)?charsDist:0);
        }
        return result;
    }

    public int singleLineOut(Canvas 	canvas,
                             int 		x,
                             int 		y,
                             String 	str,
                             int 		align,
                             float 		scale) {

        int curX, offsetX = 0, i, charWidth, charIdx, result = getTextWidth(str);

        // Выравнивание
        switch (align) {
            case ALIGN_LEFT:
                curX = x;
                break;
            // x becomes the centre or right edge of the scaled line. Any align value other than
            // left or centre is treated as right.
            case ALIGN_CENTER:
                curX = (int)(x - result * 0.5f * scale);
                break;
            case ALIGN_RIGHT:
            default:
                curX = (int)(x  - result * scale);
                break;
        }

        for (i = 0; i < str.length(); i++) {
            char ltr = str.charAt(i);
            charIdx = charsMapping.indexOf(ltr);
            if (charIdx == -1) {
                charIdx = extraMapping.indexOf(ltr);
                if (charIdx != -1) {
                    ltr = extraMappingSource.charAt(charIdx);
                    charIdx = charsMapping.indexOf(ltr);
                }
            }

            if (charIdx != -1) {
                // Offsets are summed unscaled and scaled here, so spacing grows with scale.
                source.draw(canvas, (int)(curX + offsetX * scale), y, charIdx, new PointF(scale, scale), 0, null, new PointF(0, 0), 0);
                charWidth = charsWidth[charIdx];
            } else {
                charWidth = spaceWidth;
            }
            offsetX += charWidth + charsDist;
        }
        // Returns the unscaled width, not the width as drawn.
        return result;
    }

    /**
     * Breaks at the last unmapped char once the scaled line width exceeds maxWidth; a line with
     * no such char yet runs on past maxWidth until one comes. A maxWidth of 0 or less disables
     * wrapping, and '\n' always breaks. The break char is not drawn, because lineStart skips past
     * it.
     */
    public void textOut(Canvas 	canvas,
						int 	x,
						int 	y,
						String 	str,
                        int 	lineDist,
                        int 	maxWidth,
                        int 	align,
						float 	scale) {
		
		// lineEnd holds the index of the latest unmapped char, which is the candidate break, and
		// widthToBreak the line width up to and including it. After a break, only the width of the
		// chars past that point carries into the next line.
		int lineHeight = source.height, lineStart = 0, lineWidth = 0, totalHeight = 0, lineEnd = -1, widthToBreak = 0;
		int curX, i, charWidth, charIdx;

		curX = x;
		for (i = 0; i < str.length(); i++) {
			char ltr = str.charAt(i);
			charIdx = charsMapping.indexOf(ltr);
			if (charIdx == -1) {
				charIdx = extraMapping.indexOf(ltr);
				if (charIdx != -1) {
					charIdx = charsMapping.indexOf(extraMappingSource.charAt(charIdx));
				}
			}
			
			if (charIdx != -1) {
				charWidth = charsWidth[charIdx];
			} else {
				charWidth = spaceWidth;
				lineEnd = i;
				widthToBreak = lineWidth + spaceWidth + charsDist;
			}
			lineWidth += charWidth + charsDist;
			
			// lineEnd >= lineStart holds only once a break char has been seen since the current
			// line began.
			if (lineWidth * scale > maxWidth && maxWidth > 0 && lineEnd >= lineStart || ltr == '\n' || i == str.length() - 1) {
				if (i == str.length() - 1) {
					// At the last char the substring runs to the end of the string, so that char
					// is drawn too.
					lineEnd = str.length();
				}
                singleLineOut(canvas, curX, y + totalHeight, str.substring(lineStart, lineEnd), align, scale);
				lineStart = lineEnd + 1;
				lineWidth = ltr == '\n'?0:lineWidth - widthToBreak;
				// totalHeight is an int, so each scaled line advance is truncated separately.
				totalHeight += (lineHeight + lineDist) * scale;
			}
		}
	}
	
	public int getTextHeight(String str, int lineDist, int maxWidth, float scale) {
		// Here widthToBreak > 0 takes the place of textOut's lineEnd test, and it is reset to 0
		// after each line.
		int charIdx, lineWidth = 0, widthToBreak = 0, totalHeight = 0;
		for (int i = 0; i < str.length(); i++) {
			char ltr = str.charAt(i);
			charIdx = charsMapping.indexOf(ltr);
			if (charIdx == -1) {
				charIdx = extraMapping.indexOf(ltr);
				if (charIdx != -1) {
					charIdx = charsMapping.indexOf(extraMappingSource.charAt(charIdx));
				}
			}

			if (charIdx != -1) {
				lineWidth += charsWidth[charIdx] + charsDist;
			} else {
				widthToBreak = lineWidth + spaceWidth + charsDist;
				lineWidth = widthToBreak;
			}

			if (lineWidth * scale > maxWidth && maxWidth > 0 && widthToBreak > 0 || ltr == '\n' || i == str.length() - 1) {
				lineWidth = ltr == '\n'?0:lineWidth - widthToBreak;
				widthToBreak = 0;
				totalHeight += (source.height + lineDist) * scale;
			}
		}
		// An empty string gives 0. Otherwise the last char always closes a line, so at least one
		// line height is counted.
		return totalHeight;
	}
}
