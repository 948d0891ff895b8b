package com.telrenor.service.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All day, month and year boundaries are computed at the fixed +05:30 offset, not the JVM default
 * zone.
 */
public class Utility {
	
	private static final Logger log = LoggerFactory.getLogger(Utility.class);
	
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm");
    /**
     * 5 h 30 min in milliseconds, i.e. 5*3,600,000 + 30*60,000 = 19,800,000, the IST offset from
     * UTC.
     */
    public static Long timeDiffIst = 19800000L;

	/**
	 * For an endTime of 1 Mar 00:00 IST, this returns 1 Feb 00:00 IST, because endTime - 1 falls
	 * in February.
	 */
	public static Long getMonthStartTimeStamp(Long endTime) {
		// Subtract 1 currently used to get previous month data as previous month's end time and this month's start time will be same
		Long endTimestampToBeUsed = (endTime - 1);
		// Start of the month in IST (+05:30)
		DateTime dateTimeStartOfMonth = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        return dateTimeStartOfMonth.getMillis();
    }
    
    public static Long getYearStartTimeStamp(Long endTime) {
		// Subtract 1 currently used to get previous year data as previous year's end time and this year's start time will be same
    	Long endTimestampToBeUsed = (endTime - 1);
		// Start of the year in IST (+05:30)
		DateTime dateTimeStartOfYear = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        return dateTimeStartOfYear.getMillis();
    }
    
    /**
     * nDays = 1 gives the start of the IST day holding endTime - 1, and nDays = 7 goes six days
     * further back. A null argument throws on unboxing.
     */
    public static Long getNDaysBackTimeStamp(Integer nDays, Long endTime) {
    	// Subtract 1 so that an end time exactly on a day boundary counts towards the previous day
    	Long endTimestampToBeUsed = (endTime - 1);
		// Start of the day (nDays - 1) days back in IST (+05:30)
		DateTime dateTimeStartOfYear = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).minusDays(nDays-1).withTimeAtStartOfDay();
        return dateTimeStartOfYear.getMillis();
    }
    
    public static String getHumanReadableDate(Long timestamp){
    	// Shown in IST, like the joining date
        return getIstFromUtc(timestamp);
    }
    
    public static synchronized String getIstFromUtc(Long timestamp){
    	// The formatter uses the JVM default zone, so adding the offset yields IST text only when
    	// that default zone is UTC. The shared formatter is not thread-safe, hence synchronized.
    	Date date = new Date((timestamp) + timeDiffIst);
    	return Utility.simpleDateFormat.format(date);
    }
}
