/*
 * Holds resource ids as static final ints, grouped by resource kind into nested classes whose
 * private constructors prevent instantiation. StyleableIds ties groups together: its two arrays
 * repeat the six AttrIds values, three each, and its index constants name positions in them. For
 * example, attrsGroupOne[attrIndex1] is 2130969220, the value of attrFourth.
 */
package app.resources;

/**
 * Resource ids used by this library.
 */
public final class ResourceIds {

  /**
   * Private, so the outer class serves only as a namespace for the nested groups.
   */
  private ResourceIds() {
  }

  /** The ids of the app attribute resources. */
  public static final class AttrIds {

    /**
     * The six values rise in declaration order; attrsGroupTwo holds attrFirst, attrThird and
     * attrSixth, and attrsGroupOne the other three.
     */
    public static final int attrFirst = 2130968741;

    public static final int attrSecond = 2130968805;

    public static final int attrThird = 2130968882;

    public static final int attrFourth = 2130969220;

    public static final int attrFifth = 2130969221;

    public static final int attrSixth = 2130969663;

    private AttrIds() {
    }
  }

  /** The ids of the app color resources. */
  public static final class ColorIds {

    /**
     * The eleven color ids are consecutive, 2131099717 through 2131099727, one step per name.
     */
    public static final int color1 = 2131099717;

    public static final int color2 = 2131099718;

    public static final int color3 = 2131099719;

    public static final int color4 = 2131099720;

    public static final int color5 = 2131099721;

    public static final int color6 = 2131099722;

    public static final int color7 = 2131099723;

    public static final int color8 = 2131099724;

    public static final int color9 = 2131099725;

    public static final int color10 = 2131099726;

    public static final int color11 = 2131099727;

    private ColorIds() {
    }
  }

  /** The ids of the app drawable resources. */
  public static final class DrawableIds {

    /**
     * drawable1 through drawable19 run consecutively from 2131230925 to 2131230943, but drawable20
     * jumps to 2131230953, so a name's number does not give its value by offset.
     */
    public static final int drawable1 = 2131230925;

    public static final int drawable2 = 2131230926;

    public static final int drawable3 = 2131230927;

    public static final int drawable4 = 2131230928;

    public static final int drawable5 = 2131230929;

    public static final int drawable6 = 2131230930;

    public static final int drawable7 = 2131230931;

    public static final int drawable8 = 2131230932;

    public static final int drawable9 = 2131230933;

    public static final int drawable10 = 2131230934;

    public static final int drawable11 = 2131230935;

    public static final int drawable12 = 2131230936;

    public static final int drawable13 = 2131230937;

    public static final int drawable14 = 2131230938;

    public static final int drawable15 = 2131230939;

    public static final int drawable16 = 2131230940;

    public static final int drawable17 = 2131230941;

    public static final int drawable18 = 2131230942;

    public static final int drawable19 = 2131230943;

    public static final int drawable20 = 2131230953;

    public static final int drawable21 = 2131230954;

    private DrawableIds() {
    }
  }

  /** The ids of the app id resources. */
  public static final class IdIds {

    /**
     * The nine ids rise but are not evenly spaced.
     */
    public static final int id1 = 2131361868;

    public static final int id2 = 2131361869;

    public static final int id3 = 2131361886;

    public static final int id4 = 2131362025;

    public static final int id5 = 2131362157;

    public static final int id6 = 2131362212;

    public static final int id7 = 2131362308;

    public static final int id8 = 2131362500;

    public static final int id9 = 2131362705;

    private IdIds() {
    }
  }

  /** The ids of the app string resources. */
  public static final class StringIds {

    /**
     * Consecutive from 2131951827 except one skip: string8 is 2131951834 and string9 is
     * 2131951836.
     */
    public static final int string1 = 2131951827;

    public static final int string2 = 2131951828;

    public static final int string3 = 2131951829;

    public static final int string4 = 2131951830;

    public static final int string5 = 2131951831;

    public static final int string6 = 2131951832;

    public static final int string7 = 2131951833;

    public static final int string8 = 2131951834;

    public static final int string9 = 2131951836;

    public static final int string10 = 2131951837;

    public static final int string11 = 2131951838;

    public static final int string12 = 2131951839;

    public static final int string13 = 2131951840;

    public static final int string14 = 2131951841;

    public static final int string15 = 2131951842;

    public static final int string16 = 2131951843;

    public static final int string17 = 2131951844;

    private StringIds() {
    }
  }

  /** The ids of the app styleable resources. */
  public static final class StyleableIds {

    /**
     * Values 0 to 2 match positions in attrsGroupOne declared below; they are tied by position
     * only, so reordering the array needs these updated in step.
     */
    public static final int attrIndex0 = 0;

    public static final int attrIndex1 = 1;

    public static final int attrIndex2 = 2;

    /**
     * Entries ascend and equal attrSecond, attrFourth and attrFifth.
     */
    public static final int[] attrsGroupOne = {
        2130968805, 2130969220, 2130969221
    };

    /**
     * Positions 0 to 2 in attrsGroupTwo, so attrsGroupTwo[attrPos2] is 2130969663, the value of
     * attrSixth.
     */
    public static final int attrPos0 = 0;

    public static final int attrPos1 = 1;

    public static final int attrPos2 = 2;

    /**
     * Also ascending, equal to attrFirst, attrThird and attrSixth.
     */
    public static final int[] attrsGroupTwo = {
        2130968741, 2130968882, 2130969663
    };

    private StyleableIds() {
    }
  }
}
