/*
 * Holds fixed int values in nested holder classes, one per kind, plus int arrays in StyleableIds
 * and zero-based positions into them. Each scalar field is a compile-time constant, so Java copies
 * its value into every class that reads it, and a changed value reaches those readers only after
 * they are recompiled. None of the classes carries state or behavior beyond these fields.
 */
package app.resources2;

public final class ResourceIds {
    /**
     * The private constructor keeps the outer class from being instantiated; it only groups the
     * nested classes.
     */
    private ResourceIds() {
    }

    /**
     * Values rise strictly from attr01 to attr21. Many reappear as literals in the StyleableIds
     * arrays; for example, attr13 and attr20 form styleableGroup. Editing a value here leaves the
     * matching array entry unchanged, putting the two out of step.
     */
    public static final class AttrIds {
        public static final int attr01 = 2130968629;
        public static final int attr02 = 2130968930;
        public static final int attr03 = 2130969148;
        public static final int attr04 = 2130969150;
        public static final int attr05 = 2130969151;
        public static final int attr06 = 2130969152;
        public static final int attr07 = 2130969153;
        public static final int attr08 = 2130969154;
        public static final int attr09 = 2130969155;
        public static final int attr10 = 2130969157;
        public static final int attr11 = 2130969158;
        public static final int attr12 = 2130969159;
        public static final int attr13 = 2130969277;
        public static final int attr14 = 2130969290;
        public static final int attr15 = 2130969291;
        public static final int attr16 = 2130969292;
        public static final int attr17 = 2130969341;
        public static final int attr18 = 2130969351;
        public static final int attr19 = 2130969352;
        public static final int attr20 = 2130969763;
        public static final int attr21 = 2130969980;
        private AttrIds() {
        }
    }

    /**
     * Values ascend but are not consecutive, e.g. integer03 is 2131100480 and integer04 is
     * 2131100486, so no value can be derived from its neighbour by adding one.
     */
    public static final class IntegerIds {
        public static final int integer01 = 2131100478;
        public static final int integer02 = 2131100479;
        public static final int integer03 = 2131100480;
        public static final int integer04 = 2131100486;
        public static final int integer05 = 2131100491;
        public static final int integer06 = 2131100492;
        public static final int integer07 = 2131100493;
        private IntegerIds() {
        }
    }

    /**
     * There are two runs of consecutive values, dimen01 to dimen07 and dimen08 to dimen22, then a
     * jump from 2131165991 to 2131165999 before dimen23 to dimen26; the field number is no guide
     * to the offset between values.
     */
    public static final class DimenIds {
        public static final int dimen01 = 2131165277;
        public static final int dimen02 = 2131165278;
        public static final int dimen03 = 2131165279;
        public static final int dimen04 = 2131165280;
        public static final int dimen05 = 2131165281;
        public static final int dimen06 = 2131165282;
        public static final int dimen07 = 2131165283;
        public static final int dimen08 = 2131165977;
        public static final int dimen09 = 2131165978;
        public static final int dimen10 = 2131165979;
        public static final int dimen11 = 2131165980;
        public static final int dimen12 = 2131165981;
        public static final int dimen13 = 2131165982;
        public static final int dimen14 = 2131165983;
        public static final int dimen15 = 2131165984;
        public static final int dimen16 = 2131165985;
        public static final int dimen17 = 2131165986;
        public static final int dimen18 = 2131165987;
        public static final int dimen19 = 2131165988;
        public static final int dimen20 = 2131165989;
        public static final int dimen21 = 2131165990;
        public static final int dimen22 = 2131165991;
        public static final int dimen23 = 2131165999;
        public static final int dimen24 = 2131166000;
        public static final int dimen25 = 2131166001;
        public static final int dimen26 = 2131166002;
        private DimenIds() {
        }
    }

    /**
     * drawable01 to drawable07 are consecutive, drawable08 and drawable09 each skip one value, and
     * drawable10 to drawable12 are consecutive again.
     */
    public static final class DrawableIds {
        public static final int drawable01 = 2131231152;
        public static final int drawable02 = 2131231153;
        public static final int drawable03 = 2131231154;
        public static final int drawable04 = 2131231155;
        public static final int drawable05 = 2131231156;
        public static final int drawable06 = 2131231157;
        public static final int drawable07 = 2131231158;
        public static final int drawable08 = 2131231160;
        public static final int drawable09 = 2131231162;
        public static final int drawable10 = 2131231163;
        public static final int drawable11 = 2131231164;
        public static final int drawable12 = 2131231165;
        private DrawableIds() {
        }
    }

    /**
     * Name order does not follow value order: id01 to id14 all lie above id15 to id40, and each of
     * the two runs ascends on its own.
     */
    public static final class IdIds {
        public static final int id01 = 2131362313;
        public static final int id02 = 2131362418;
        public static final int id03 = 2131362420;
        public static final int id04 = 2131362421;
        public static final int id05 = 2131362501;
        public static final int id06 = 2131362507;
        public static final int id07 = 2131362532;
        public static final int id08 = 2131362533;
        public static final int id09 = 2131362534;
        public static final int id10 = 2131362538;
        public static final int id11 = 2131362539;
        public static final int id12 = 2131362562;
        public static final int id13 = 2131362563;
        public static final int id14 = 2131362575;
        public static final int id15 = 2131361842;
        public static final int id16 = 2131361853;
        public static final int id17 = 2131361855;
        public static final int id18 = 2131361856;
        public static final int id19 = 2131361864;
        public static final int id20 = 2131361865;
        public static final int id21 = 2131361885;
        public static final int id22 = 2131361898;
        public static final int id23 = 2131361899;
        public static final int id24 = 2131361928;
        public static final int id25 = 2131361945;
        public static final int id26 = 2131362087;
        public static final int id27 = 2131362089;
        public static final int id28 = 2131362127;
        public static final int id29 = 2131362154;
        public static final int id30 = 2131362156;
        public static final int id31 = 2131362175;
        public static final int id32 = 2131362181;
        public static final int id33 = 2131362209;
        public static final int id34 = 2131362213;
        public static final int id35 = 2131362214;
        public static final int id36 = 2131362259;
        public static final int id37 = 2131362308;
        public static final int id38 = 2131362309;
        public static final int id39 = 2131362311;
        public static final int id40 = 2131362312;
        private IdIds() {
        }
    }

    public static final class AnimatorIds {
        public static final int animator01 = 2131427332;
        public static final int animator02 = 2131427401;
        private AnimatorIds() {
        }
    }

    /**
     * Fifteen consecutive values, so layoutNN equals layout01 plus NN minus one; layout10 is
     * 2131558538 plus 9, which is 2131558547.
     */
    public static final class LayoutIds {
        public static final int layout01 = 2131558538;
        public static final int layout02 = 2131558539;
        public static final int layout03 = 2131558540;
        public static final int layout04 = 2131558541;
        public static final int layout05 = 2131558542;
        public static final int layout06 = 2131558543;
        public static final int layout07 = 2131558544;
        public static final int layout08 = 2131558545;
        public static final int layout09 = 2131558546;
        public static final int layout10 = 2131558547;
        public static final int layout11 = 2131558548;
        public static final int layout12 = 2131558549;
        public static final int layout13 = 2131558550;
        public static final int layout14 = 2131558551;
        public static final int layout15 = 2131558552;
        private LayoutIds() {
        }
    }

    /**
     * Despite the class name, array01 is a single int, not one of the int arrays defined in
     * StyleableIds.
     */
    public static final class ArrayIds {
        public static final int array01 = 2131952412;
        private ArrayIds() {
        }
    }

    /**
     * style01 to style10 are consecutive, style11 and style12 form a second consecutive pair, and
     * style13 stands alone.
     */
    public static final class StyleIds {
        public static final int style01 = 2132017660;
        public static final int style02 = 2132017661;
        public static final int style03 = 2132017662;
        public static final int style04 = 2132017663;
        public static final int style05 = 2132017664;
        public static final int style06 = 2132017665;
        public static final int style07 = 2132017666;
        public static final int style08 = 2132017667;
        public static final int style09 = 2132017668;
        public static final int style10 = 2132017669;
        public static final int style11 = 2132018042;
        public static final int style12 = 2132018043;
        public static final int style13 = 2132018352;
        private StyleIds() {
        }
    }

    /**
     * Pairs int arrays with indexNN constants that name slots in them, which is why the indexes
     * restart at zero. The runs have lengths 10, 12, 2, 5, 2, 7 and 7, the same lengths as the
     * seven arrays taken together. No field ties a run to an array, so each index must stay below
     * the length of the array it is read with.
     */
    public static final class StyleableIds {
        /**
         * index01 to index10 span 0 to 9; styleableText is the only array with exactly ten
         * entries.
         */
        public static final int index01 = 0;
        public static final int index02 = 1;
        public static final int index03 = 2;
        public static final int index04 = 3;
        public static final int index05 = 4;
        public static final int index06 = 5;
        public static final int index07 = 6;
        public static final int index08 = 7;
        public static final int index09 = 8;
        public static final int index10 = 9;
        /**
         * index11 to index22 span 0 to 11; index22 is 11, which is in range only for
         * styleableView, the sole twelve-entry array.
         */
        public static final int index11 = 0;
        public static final int index12 = 1;
        public static final int index13 = 2;
        public static final int index14 = 3;
        public static final int index15 = 4;
        public static final int index16 = 5;
        public static final int index17 = 6;
        public static final int index18 = 7;
        public static final int index19 = 8;
        public static final int index20 = 9;
        public static final int index21 = 10;
        public static final int index22 = 11;
        /**
         * A two-slot run; styleableGroup and styleableItem both have two entries.
         */
        public static final int index23 = 0;
        public static final int index24 = 1;
        /**
         * A five-slot run, the length of styleableSpinner.
         */
        public static final int index25 = 0;
        public static final int index26 = 1;
        public static final int index27 = 2;
        public static final int index28 = 3;
        public static final int index29 = 4;
        public static final int index30 = 0;
        public static final int index31 = 1;
        /**
         * index32 to index38 and index39 to index45 are two seven-slot runs, matching
         * styleableTheme and styleableLayout in length.
         */
        public static final int index32 = 0;
        public static final int index33 = 1;
        public static final int index34 = 2;
        public static final int index35 = 3;
        public static final int index36 = 4;
        public static final int index37 = 5;
        public static final int index38 = 6;
        public static final int index39 = 0;
        public static final int index40 = 1;
        public static final int index41 = 2;
        public static final int index42 = 3;
        public static final int index43 = 4;
        public static final int index44 = 5;
        public static final int index45 = 6;
        /**
         * Each array lists its values in ascending order, and a value's position is what the index
         * constants point at, so inserting or reordering entries shifts every later position. Here
         * position 3 equals AttrIds.attr01, while the last value, 2130969278, has no AttrIds
         * field.
         */
        public static final int[] styleableSpinner = {16843173, 16843551, 16844359, 2130968629, 2130969278};
        /**
         * Exactly attr13 then attr20.
         */
        public static final int[] styleableGroup = {2130969277, 2130969763};
        /**
         * Position 0 holds a value outside AttrIds; positions 1 to 6 equal attr14 to attr19 in
         * order.
         */
        public static final int[] styleableTheme = {16842931, 2130969290, 2130969291, 2130969292, 2130969341, 2130969351, 2130969352};
        /**
         * Positions 0 to 5 equal attr04 to attr09; position 6, 2130969156, lies between attr09 and
         * attr10 and has no field of its own.
         */
        public static final int[] styleableLayout = {2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156};
        /**
         * Positions 5 to 9 equal attr03, attr10, attr11, attr12 and attr21.
         */
        public static final int[] styleableText = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969148, 2130969157, 2130969158, 2130969159, 2130969980};
        /**
         * None of its twelve values matches an AttrIds field.
         */
        public static final int[] styleableView = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Its first value is also the first of styleableSpinner.
         */
        public static final int[] styleableItem = {16843173, 16844052};
        private StyleableIds() {
        }
    }
}
