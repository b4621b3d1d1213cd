package app.res;

/**
 * Utility class with resource identifiers.
 */
public final class ResourceIds {
	private ResourceIds() {
		// no-op
	}

	/**
	 * Integer Ids
	 */
	public static final class Integers {
		private Integers() {
			// no-op
		}

		/**
		 * App Integer id
		 */
		public static final int appIntegerId = 2130771998;
	}

	/**
	 * Drawable Ids
	 */
	public static final class Drawables {
		private Drawables() {
			// no-op
		}

		/**
		 * 1st Drawable id
		 */
		public static final int drawableFirst;

		/**
		 * 2nd Drawable id
		 */
		public static final int drawableSecond;

		/**
		 * 3rd Drawable id
		 */
		public static final int drawableThird;

		/**
		 * 4th Drawable id
		 */
		public static final int drawableFourth;

		/**
		 * 5th Drawable id
		 */
		public static final int drawableFifth;

		/**
		 * 6th Drawable id
		 */
		public static final int drawableSixth;

		static {
			drawableFirst = 2130837507;
			drawableSecond = 2130837508;
			drawableThird = 2130837509;
			drawableFourth = 2130837510;
			drawableFifth = 2130837511;
			drawableSixth = 2130837512;
		}
	}

	/**
	 * View Ids
	 */
	public static final class Views {
		private Views() {
			// no-op
		}

		/**
		 * 1st view id
		 */
		public static final int viewFirst;

		/**
		 * 2nd view id
		 */
		public static final int viewSecond;

		/**
		 * 3rd view id
		 */
		public static final int viewThird;

		static {
			viewFirst = 2131362128;
			viewSecond = 2131362486;
			viewThird = 2131362699;
		}
	}

	/**
	 * Styleable Ids
	 */
	public static final class Styleable {
		private Styleable() {
			// no-op
		}

		/**
		 * 1st styleable id
		 */
		public static final int[] attrsFirst;

		/**
		 * Left attribute index of the 1st styleable {@link #attrsFirst}
		 */
		public static final int attrLeft;

		/**
		 * Center attribute index of the 1st styleable {@link #attrsFirst}
		 */
		public static final int attrCenter;

		/**
		 * Right attribute index of the 1st styleable {@link #attrsFirst}
		 */
		public static final int attrRight;

		/**
		 * 2nd styleable id
		 */
		public static final int[] attrsSecond;

		/**
		 * Top attribute index of the 2nd styleable {@link #attrsSecond}
		 */
		public static final int attrTop;

		/**
		 * Bottom attribute index of the 2nd styleable {@link #attrsSecond}
		 */
		public static final int attrBottom;

		static {
			attrLeft = 0;
			attrCenter = 1;
			attrRight = 2;
			attrTop = 0;
			attrBottom = 1;
			attrsFirst = new int[]{16842755, 16842960, 16842961};
			attrsSecond = new int[]{16842755, 16842961};
		}
	}
}
