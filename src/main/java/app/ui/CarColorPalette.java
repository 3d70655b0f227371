package app.ui;

/**
 * CarColorPalette - цветовая палитра: названия цветов и их значения.
 */
public class CarColorPalette {

    /** Названия цветов (RU). */
    static final String[] COLOR_NAMES = {
            "Чёрный",       // 0
            "Белый",        // 1
            "Синий",        // 2
            "Красный",      // 3
            "Серый",        // 4
            "Зелёный",      // 5
            "Жёлтый",       // 6
            "Голубой",      // 7
            "Розовый"       // 8
    };

    /** Соответствующие int-цвета (ALPHA, RGB). */
    static final int[] COLOR_VALUES = {
            0xFF000000,    // 0
            0xFFF5F5F5,    // 1
            0xFF2A77A1,    // 2
            0xFF840410,    // 3
            0xFF263739,    // 4
            0xFFD78E10,    // 5
            0xFF4C75B7                  // 6
    };

    /**
     * Возвращает цвет (ALPHA, RGB) по индексу (0–6).
     * Если индекс вне диапазона – возвращает Чёрный (0).
     */
    public static int getColor(int index) {
        // Bounds come from COLOR_VALUES, which has 7 entries, so indices 7 and 8 also fall back to
        // index 0 here.
        if (index < 0 || index >= COLOR_VALUES.length) {
            index = 0;
        }
        return COLOR_VALUES[index];
    }

    /**
     * Возвращает название цвета на русском по индексу (0–8).
     * Если индекс вне диапазона – возвращает «Чёрный».
     */
    public static String getColorName(int index) {
        // Bounds come from COLOR_NAMES (9 entries), so any index outside 0 to 8, including
        // negatives, returns the name at index 0.
        if (index < 0 || index >= COLOR_NAMES.length) {
            index = 0;
        }
        return COLOR_NAMES[index];
    }
}
