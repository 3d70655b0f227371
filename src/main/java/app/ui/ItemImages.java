/*
 * Maps game item identifiers to pictures and puts them into image views. One path turns a numeric
 * id into a drawable compiled into the app through a fixed chain of equality tests, with a gift
 * icon as the fallback. The other path works by name: it resolves the name at runtime as a
 * drawable of the app package and, if that fails, as a PNG and then a JPG under images/ in the
 * app's external files directory. setItemImageByIndex picks a name from DRAWABLE_NAMES and passes
 * it to setItemImageByName, which calls loadItemBitmap only after its own drawable lookup fails.
 * No state is kept between calls apart from the constant name table.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

import ru.bravovex.crimemobile.R;

/**
 * Every member is static, so nothing here depends on an instance.
 */
public class ItemImages {
    /**
     * Name table read by position in setItemImageByIndex: index 0 is "case_daily" and index 5 is
     * "ic_vip". Inserting, removing or reordering an entry therefore shifts every later index and
     * changes which image callers get. Entries are bare names without an extension, because they
     * are first resolved as drawable names and ".png" or ".jpg" is appended only for the disk
     * search.
     */
    private static final String[] DRAWABLE_NAMES = {
            "case_daily", "case_bronze", "case_silver", "case_gold", "case_cars", "ic_vip",
            "ic_donate_1", "ic_donate_2", "ic_donate_3", "ic_donate_4", "ic_donate_5", "ic_donate_6",
            "ic_donate_7", "ic_donate_8", "ic_donate_9", "ic_donate_10", "ic_donate_11", "ic_donate_12",
            "ic_donate_13", "ic_donate_14", "ic_donate_15", "ic_animal_1", "ic_animal_2", "ic_animal_3",
            "ic_animal_4", "ic_animal_5", "ic_animal_6", "ic_animal_7", "ic_animal_8", "ic_animal_9",
            "ic_animal_10", "ic_animal_11", "ic_animal_12", "ic_animal_13", "ic_animal_14", "ic_animal_15",
            "ic_accesories_1", "ic_accesories_2", "ic_accesories_3", "ic_accesories_4", "ic_accesories_5",
            "ic_accesories_6", "ic_accesories_7", "ic_accesories_8", "ic_accesories_9", "ic_roulette_item1",
            "ic_roulette_item2", "ic_roulette_item3", "ic_roulette_item4", "ic_roulette_item5",
            "ic_roulette_item6", "ic_roulette_item7", "ic_roulette_item8", "ic_donate_16", "ic_music_1",
            "ic_music_2", "ic_music_3", "bp_case_car1", "bp_case_car2", "bp_case_car3",
            "bp_case_skin1", "bp_case_skin2", "bp_case_skin3", "bp_case_luck1", "bp_case_luck2",
            "bp_case_luck3", "bp_case_acc1", "bp_case_acc2", "bp_case_blog1", "bp_case_blog2",
            "bp_case_blog3", "bp_acc1", "bp_acc2", "bp_acc3", "bp_acc4", "bp_acc5",
            "bp_acc6", "bp_acc7", "bp_acc8", "bp_acc9", "bp_acc10", "bp_acc11",
            "bp_acc12", "bp_acc13", "bp_acc14", "bp_acc15", "bp_acc16", "ic_lorvidor_in_donate",
            "ic_donate_17", "ic_donate_x2",
            "ic_donate_event_offers", "case_newyear", "acc_14404", "acc_14403", "acc_14402",
            "acc_14397", "acc_14396", "acc_14132", "acc_14122", "acc_14121",
            "acc_14169", "acc_14089", "acc_14088", "acc_14084", "acc_14083",
            "acc_14081", "acc_14079", "acc_14078", "acc_14074", "acc_14073",
            "acc_14069", "acc_14068", "acc_14063", "acc_14062", "acc_14059",
            "acc_14055", "acc_14053", "acc_11226", "acc_11225", "acc_11211",
            "acc_11187", "acc_14159", "acc_14158", "acc_14154", "acc_14153",
            "acc_14149", "acc_14148", "acc_14144", "acc_14143", "acc_14142",
            "acc_14092", "nbp_01", "nbp_02", "nbp_03", "nbp_04",
            "nbp_05", "nbp_06", "nbp_07", "nbp_08", "nbp_09",
            "nbp_10", "nbp_11", "nbp_12", "nbp_13", "nbp_14",
            "nbp_15", "nbp_16", "nbp_17", "nbp_18", "nbp_19",
            "nbp_20", "nbp_21", "nbp_22", "body_tex_50", "body_tex_51",
            "body_tex_52", "body_tex_53", "body_tex_54", "body_tex_55", "body_tex_56",
            "case_new_cars", "case_yacht", "acc_11193", "acc_11197", "acc_11210",
            "acc_11233", "acc_11760", "acc_14100", "acc_14101", "acc_14102", "acc_14103", "acc_14104",
            "acc_14110", "acc_14111", "acc_14112", "acc_14113", "acc_14114", "acc_14115", "acc_14116",
            "acc_14117", "acc_14118", "acc_14119", "acc_14120", "acc_14423", "acc_14424", "acc_14425",
            "acc_14426", "acc_14427", "inv_icon_flowers", "acc_11208", "acc_11218", "acc_11227"
    };

    /**
     * Resolves a numeric item id to a compiled drawable by testing each known value in turn. The
     * tests are disjoint equalities, so their order changes only how many comparisons run, not the
     * result. This numbering is separate from the positions in DRAWABLE_NAMES. Ids with no branch,
     * such as 8, 9, 24 to 27, any negative value or anything above 189, reach the final return and
     * get the same gift icon as ids 0 and 3.
     */
    public static int getItemDrawableRes(int nameId) {
        // Ids 0 and 3 share an image. Other groups share one too: 6 and 10, 7 and 15, 28 and 29,
        // 78 and 90, and 22 with 96, 97 and 98. Editing a shared drawable changes every id in its
        // group; to change a single id, point it at its own drawable.
        if (nameId == 0) return R.drawable.ic_crime_bp_prize_gift;
        if (nameId == 1) return R.drawable.ic_crime_bp_prize_money;
        if (nameId == 2) return R.drawable.ic_crime_bp_exp;
        if (nameId == 3) return R.drawable.ic_crime_bp_prize_gift;
        if (nameId == 4) return R.drawable.ic_crime_bp_prize_donate;
        if (nameId == 5) return R.drawable.bp_case_luck1;
        if (nameId == 6) return R.drawable.bp_case_acc1;
        if (nameId == 7) return R.drawable.bp_case_blog1;
        if (nameId == 10) return R.drawable.bp_case_acc1;
        if (nameId == 11) return R.drawable.bp_case_acc2;
        if (nameId == 12) return R.drawable.bp_case_skin1;
        if (nameId == 13) return R.drawable.bp_case_skin2;
        if (nameId == 14) return R.drawable.bp_case_skin3;
        if (nameId == 15) return R.drawable.bp_case_blog1;
        if (nameId == 16) return R.drawable.bp_case_blog2;
        if (nameId == 17) return R.drawable.bp_case_blog3;
        if (nameId == 18) return R.drawable.bp_case_car1;
        if (nameId == 19) return R.drawable.bp_case_car2;
        if (nameId == 20) return R.drawable.bp_case_car3;
        if (nameId == 21) return R.drawable.unknown_item;
        if (nameId == 22) return R.drawable.hud_roulette_ic;
        if (nameId == 23) return R.drawable.icon_slot_car;
        if (nameId == 28) return R.drawable.bp_lottery;
        if (nameId == 29) return R.drawable.bp_lottery;
        if (nameId == 30) return R.drawable.ic_vip;

        // The key image suffix is id minus 30, so 31 gives job_keys_1 and 37 gives job_keys_7.
        if (nameId == 31) return R.drawable.job_keys_1;
        if (nameId == 32) return R.drawable.job_keys_2;
        if (nameId == 33) return R.drawable.job_keys_3;
        if (nameId == 34) return R.drawable.job_keys_4;
        if (nameId == 35) return R.drawable.job_keys_5;
        if (nameId == 36) return R.drawable.job_keys_6;
        if (nameId == 37) return R.drawable.job_keys_7;

        if (nameId == 38) return R.drawable.ic_tuning_brake;
        if (nameId == 39) return R.drawable.ic_tuning_bucket;
        if (nameId == 40) return R.drawable.ic_tuning_chassis;
        if (nameId == 41) return R.drawable.ic_tuning_chip;
        if (nameId == 42) return R.drawable.ic_tuning_engine;
        if (nameId == 43) return R.drawable.ic_tuning_exhaust;
        if (nameId == 44) return R.drawable.ic_tuning_glass;
        if (nameId == 45) return R.drawable.ic_tuning_lights;
        if (nameId == 46) return R.drawable.ic_tuning_raspredval;
        if (nameId == 47) return R.drawable.ic_tuning_sceplenie;
        if (nameId == 48) return R.drawable.ic_tuning_spoiler;
        if (nameId == 49) return R.drawable.ic_tuning_suspension;
        if (nameId == 50) return R.drawable.ic_tuning_transmission;
        if (nameId == 51) return R.drawable.ic_tuning_turbina;
        if (nameId == 52) return R.drawable.ic_tuning_vcolenval;
        if (nameId == 53) return R.drawable.ic_tuning_wheel;
        if (nameId == 54) return R.drawable.az_lorvidor_exp_ic;
        if (nameId == 55) return R.drawable.icon_key;
        if (nameId == 56) return R.drawable.donate_pack_3;
        if (nameId == 57) return R.drawable.ic_inv_id56;
        // Perk images run from 58 to 74 with suffix id minus 57, so 58 gives perks_1 and 74 gives
        // perks_17.
        if (nameId == 58) return R.drawable.perks_1;
        if (nameId == 59) return R.drawable.perks_2;
        if (nameId == 60) return R.drawable.perks_3;
        if (nameId == 61) return R.drawable.perks_4;
        if (nameId == 62) return R.drawable.perks_5;
        if (nameId == 63) return R.drawable.perks_6;
        if (nameId == 64) return R.drawable.perks_7;
        if (nameId == 65) return R.drawable.perks_8;
        if (nameId == 66) return R.drawable.perks_9;
        if (nameId == 67) return R.drawable.perks_10;
        if (nameId == 68) return R.drawable.perks_11;
        if (nameId == 69) return R.drawable.perks_12;
        if (nameId == 70) return R.drawable.perks_13;
        if (nameId == 71) return R.drawable.perks_14;
        if (nameId == 72) return R.drawable.perks_15;
        if (nameId == 73) return R.drawable.perks_16;
        if (nameId == 74) return R.drawable.perks_17;
        if (nameId == 75) return R.drawable.ic_inv_adrenalin;
        if (nameId == 76) return R.drawable.ic_inv_aspirin;
        if (nameId == 77) return R.drawable.ic_inv_bint;
        if (nameId == 78) return R.drawable.ic_inv_icon_repair;
        if (nameId == 79) return R.drawable.ic_inv_lekarstvo;
        if (nameId == 80) return R.drawable.ic_inv_mask;
        if (nameId == 81) return R.drawable.ic_inv_materials;
        if (nameId == 82) return R.drawable.ic_inv_morfiy;
        if (nameId == 83) return R.drawable.ic_inv_patrons;
        if (nameId == 84) return R.drawable.ic_inv_plate;
        if (nameId == 85) return R.drawable.ic_inv_shina;
        if (nameId == 86) return R.drawable.ic_inv_vitamin;
        if (nameId == 87) return R.drawable.ic_inventory_ganja;
        if (nameId == 88) return R.drawable.ic_inventory_ganja_seeds;
        if (nameId == 89) return R.drawable.ic_inv_heal;
        if (nameId == 90) return R.drawable.ic_inv_icon_repair;
        if (nameId == 91) return R.drawable.ic_inv_canister;
        if (nameId == 92) return R.drawable.ic_inv_rope;
        if (nameId == 93) return R.drawable.ic_inv_clip;
        if (nameId == 94) return R.drawable.ic_inv_gps_tracker;
        if (nameId == 95) return R.drawable.ic_inv_spravochnik;
        if (nameId == 96) return R.drawable.hud_roulette_ic;
        if (nameId == 97) return R.drawable.hud_roulette_ic;
        if (nameId == 98) return R.drawable.hud_roulette_ic;
        if (nameId == 99) return R.drawable.donate_warn;
        if (nameId == 100) return R.drawable.donate_biz_slot;
        if (nameId == 101) return R.drawable.donate_changenick;
        if (nameId == 102) return R.drawable.donate_zakon;
        if (nameId == 103) return R.drawable.donate_house_slot;
        if (nameId == 104) return R.drawable.donate_change_sex;

        // Ids 105 to 121 use weapon suffix id minus 104, so 105 gives 1 and 121 gives 17.
        if (nameId == 105) return R.drawable.ic_inv_weap_1;
        if (nameId == 106) return R.drawable.ic_inv_weap_2;
        if (nameId == 107) return R.drawable.ic_inv_weap_3;
        if (nameId == 108) return R.drawable.ic_inv_weap_4;
        if (nameId == 109) return R.drawable.ic_inv_weap_5;
        if (nameId == 110) return R.drawable.ic_inv_weap_6;
        if (nameId == 111) return R.drawable.ic_inv_weap_7;
        if (nameId == 112) return R.drawable.ic_inv_weap_8;
        if (nameId == 113) return R.drawable.ic_inv_weap_9;
        if (nameId == 114) return R.drawable.ic_inv_weap_10;
        if (nameId == 115) return R.drawable.ic_inv_weap_11;
        if (nameId == 116) return R.drawable.ic_inv_weap_12;
        if (nameId == 117) return R.drawable.ic_inv_weap_13;
        if (nameId == 118) return R.drawable.ic_inv_weap_14;
        if (nameId == 119) return R.drawable.ic_inv_weap_15;
        if (nameId == 120) return R.drawable.ic_inv_weap_16;
        if (nameId == 121) return R.drawable.ic_inv_weap_17;
        // From 122 on, the suffix is id minus 100, so 122 gives 22 and 143 gives 43; no id in this
        // method yields suffixes 18 to 21.
        if (nameId == 122) return R.drawable.ic_inv_weap_22;
        if (nameId == 123) return R.drawable.ic_inv_weap_23;
        if (nameId == 124) return R.drawable.ic_inv_weap_24;
        if (nameId == 125) return R.drawable.ic_inv_weap_25;
        if (nameId == 126) return R.drawable.ic_inv_weap_26;
        if (nameId == 127) return R.drawable.ic_inv_weap_27;
        if (nameId == 128) return R.drawable.ic_inv_weap_28;
        if (nameId == 129) return R.drawable.ic_inv_weap_29;
        if (nameId == 130) return R.drawable.ic_inv_weap_30;
        if (nameId == 131) return R.drawable.ic_inv_weap_31;
        if (nameId == 132) return R.drawable.ic_inv_weap_32;
        if (nameId == 133) return R.drawable.ic_inv_weap_33;
        if (nameId == 134) return R.drawable.ic_inv_weap_34;
        if (nameId == 135) return R.drawable.ic_inv_weap_35;
        if (nameId == 136) return R.drawable.ic_inv_weap_36;
        if (nameId == 137) return R.drawable.ic_inv_weap_37;
        if (nameId == 138) return R.drawable.ic_inv_weap_38;
        if (nameId == 139) return R.drawable.ic_inv_weap_39;
        if (nameId == 140) return R.drawable.ic_inv_weap_40;
        if (nameId == 141) return R.drawable.ic_inv_weap_41;
        if (nameId == 142) return R.drawable.ic_inv_weap_42;
        if (nameId == 143) return R.drawable.ic_inv_weap_43;

        if (nameId == 144) return R.drawable.ic_inv_box_pistol;
        if (nameId == 145) return R.drawable.ic_inv_box_patrons;
        if (nameId == 146) return R.drawable.ic_inv_box_armuor;
        if (nameId == 147) return R.drawable.ic_inv_box_m4;
        if (nameId == 148) return R.drawable.ic_inv_box_shotgun;
        if (nameId == 149) return R.drawable.ic_inv_bilet;
        if (nameId == 150) return R.drawable.ic_inv_box_health;
        if (nameId == 151) return R.drawable.ic_inv_pass;

        if (nameId == 152) return R.drawable.ic_inv_bp_premium;
        if (nameId == 153) return R.drawable.ic_inv_bp_lvl;
        if (nameId == 154) return R.drawable.ic_inv_bp_limit;
        if (nameId == 155) return R.drawable.ic_inv_bp_limit_start;
        if (nameId == 156) return R.drawable.ic_inv_vip_bronze;
        if (nameId == 157) return R.drawable.ic_inv_vip_silver;
        if (nameId == 158) return R.drawable.ic_inv_vip_gold;

        // Three series of three, each in the order 10, 30, 50: house at 159 to 161, biz at 162 to
        // 164 and bp at 165 to 167.
        if (nameId == 159) return R.drawable.ic_inv_house_10;
        if (nameId == 160) return R.drawable.ic_inv_house_30;
        if (nameId == 161) return R.drawable.ic_inv_house_50;
        if (nameId == 162) return R.drawable.ic_inv_biz_10;
        if (nameId == 163) return R.drawable.ic_inv_biz_30;
        if (nameId == 164) return R.drawable.ic_inv_biz_50;
        if (nameId == 165) return R.drawable.ic_inv_bp_10;
        if (nameId == 166) return R.drawable.ic_inv_bp_30;
        if (nameId == 167) return R.drawable.ic_inv_bp_50;

        // Casket ids 168 to 179 use suffix id minus 168, and the stone ids further down use id
        // minus 184, so each series starts at suffix 0.
        if (nameId == 168) return R.drawable.ic_inv_casket_0;
        if (nameId == 169) return R.drawable.ic_inv_casket_1;
        if (nameId == 170) return R.drawable.ic_inv_casket_2;
        if (nameId == 171) return R.drawable.ic_inv_casket_3;
        if (nameId == 172) return R.drawable.ic_inv_casket_4;
        if (nameId == 173) return R.drawable.ic_inv_casket_5;
        if (nameId == 174) return R.drawable.ic_inv_casket_6;
        if (nameId == 175) return R.drawable.ic_inv_casket_7;
        if (nameId == 176) return R.drawable.ic_inv_casket_8;
        if (nameId == 177) return R.drawable.ic_inv_casket_9;
        if (nameId == 178) return R.drawable.ic_inv_casket_10;
        if (nameId == 179) return R.drawable.ic_inv_casket_11;

        if (nameId == 180) return R.drawable.ic_inv_ban_chata;
        if (nameId == 181) return R.drawable.ic_inv_jail;
        if (nameId == 182) return R.drawable.ic_inv_satiety;

        if (nameId == 183) return R.drawable.ic_inv_map_clad;
        if (nameId == 184) return R.drawable.ic_inv_stone_0;
        if (nameId == 185) return R.drawable.ic_inv_stone_1;
        if (nameId == 186) return R.drawable.ic_inv_stone_2;
        if (nameId == 187) return R.drawable.ic_inv_stone_3;
        if (nameId == 188) return R.drawable.ic_inv_stone_4;
        if (nameId == 189) return R.drawable.ic_inv_stone_5;

        // Fallback for every id not matched above; a caller cannot tell a miss from ids 0 or 3,
        // because all three return the same drawable.
        return R.drawable.ic_crime_bp_prize_gift;
    }






    /**
     * Decodes the image for a name into a Bitmap, trying in order a drawable of this app's
     * package, then images/<name>.png and then images/<name>.jpg under the app's external files
     * directory. When neither file exists, it logs under the tag "imagedev" and returns null.
     */
    public static Bitmap loadItemBitmap(String name, Context context) {
        // сначала ищем среди ресурсов drawable
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has this name, so any nonzero id refers to an
        // existing resource.
        if (resId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }

        // если не вышло — ищем на диске
        File f = new File(context.getExternalFilesDir(null), "images/" + name + ".png");
        // A PNG wins when both files exist; the JPG path is checked only when the PNG is missing.
        if (!f.exists()) {
            f = new File(context.getExternalFilesDir(null), "images/" + name + ".jpg");
            if (!f.exists()) {
                Log.e("imagedev", "ImageDatabase: " + name + " not found");
                // Null is the only not-found signal, so callers must check for it before using the
                // result.
                return null;
            }
        }
        // The file exists, but decoding can still fail; decodeFile then also returns null, and
        // nothing is logged.
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }


    /**
     * Shows the image named at position index of DRAWABLE_NAMES. A negative index, or one not less
     * than the table length, falls back to position 0, so -1 or a value past the end both show
     * "case_daily" instead of throwing. Returns whatever setItemImageByName reports.
     */
    public static boolean setItemImageByIndex(ImageView iv, int index, Context context) {
        String name = DRAWABLE_NAMES.length > index && index >= 0 ? DRAWABLE_NAMES[index] : DRAWABLE_NAMES[0];
        return setItemImageByName(iv, name, context);
    }

    /**
     * Puts the named image into iv. Returns true when an image was found, and false when iv is
     * null or nothing matched. A drawable resource is set by id; a Bitmap is decoded from disk
     * through loadItemBitmap only when that lookup fails.
     */
    public static boolean setItemImageByName(ImageView iv, String name, Context context) {
        // Checked first, so a null view returns false before any resource or file lookup runs.
        if (iv == null) return false;

        // 1) сначала ресурсы drawable
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // Same lookup as in loadItemBitmap; setting the image by id here means no separate Bitmap
        // is built in this method when a packaged drawable exists.
        if (resId != 0) {
            iv.setImageResource(resId);
            return true;
        }

        // 2) если не вышло — поищем в external images
        Bitmap bmp = loadItemBitmap(name, context);
        // Clears the view so it does not keep showing an image set by an earlier call.
        if (bmp == null) {
            // совсем не нашли
            iv.setImageDrawable(null);
            return false;
        }

        // The Bitmap from disk is shown as decoded, without any resizing in this method.
        iv.setImageBitmap(bmp);
        return true;
    }

}
