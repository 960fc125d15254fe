/*
 * Groups fixed integer resource identifiers into static holder classes; the attribute arrays are
 * read by position through the index constants.
 */
package ru.pelraro.view.letterview;

/**
 * Resource identifiers used by the letter view module.
 */
public final class LetterViewIds {

	public static final class ViewIds {
		public static final int viewIdFirst = 0x7f0900f1;
		public static final int viewIdSecond = 0x7f0900f2;
		public static final int viewIdThird = 0x7f0900f3;
		public static final int viewIdFourth = 0x7f0900f6;
	}
	
	public static final class ExtraIds {
		public static final int extraId = 0x7f01001c;
	}
	
	public static final class AttrIds {
		/**
		 * Holds thirteen entries at positions 0 to 12; the index constants name positions, so
		 * inserting or reordering entries changes what each index selects.
		 */
		public static final int[] LetterViewAttrs = {
			0x010100a5,
			0x7f010159, 0x7f01015a, 0x7f01015b, 0x7f01015c, 0x7f01015d,
			0x7f01015e, 0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162,
			0x7f010163, 0x7f010164
		};
		public static final int attrIndexZero = 0;
		
		/**
		 * Holds ten entries at positions 0 to 9, so attrIndexTen through attrIndexTwelve fit
		 * LetterViewAttrs alone.
		 */
		public static final int[] ItemAttrs = {
			0x7f0101c1, 0x7f0101c2, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5,
			0x7f0101c6, 0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca
		};
		
		public static final int attrIndexOne = 1;
		public static final int attrIndexTwo = 2;
		public static final int attrIndexThree = 3;
		public static final int attrIndexFour = 4;
		public static final int attrIndexFive = 5;
		public static final int attrIndexSix = 6;
		public static final int attrIndexSeven = 7;
		public static final int attrIndexEight = 8;
		public static final int attrIndexNine = 9;
		public static final int attrIndexTen = 10;
		public static final int attrIndexEleven = 11;
		public static final int attrIndexTwelve = 12;
	}
}
