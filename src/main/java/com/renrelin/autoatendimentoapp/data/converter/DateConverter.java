package com.renrelin.autoatendimentoapp.data.converter;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Datas são gravadas como milissegundos; null é gravado como 0 e 0 é lido como null.
 */
public class DateConverter {

    @TypeConverter
    public static long fromDate(Date date) {
        return date == null ? 0 : date.getTime();
    }

    @TypeConverter
    public static Date toDate(long value) {
        return value == 0 ? null : new Date(value);
    }
}
