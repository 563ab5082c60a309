/*
 * Shows the platform date picker and reports the chosen day through two callbacks: as a
 * zero-padded year-month-day string, and as an Indonesian day-month-year string. The Indonesian
 * text comes from passing the picked calendar through DateUtil.convertToEpoch and then
 * convertFromEpochToString. showDialog allows only days up to today, while showDialogDateFuture
 * allows a window around today. The convertToStringIndo pair rewrites an existing yyyy-MM-dd
 * string with Indonesian month names by splitting it, without date parsing.
 */
package com.dorvomex.mart.ui.component.dialog

import android.content.Context
import com.dorvomex.mart.support.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePickerDialog {

    /**
     * Hold the latest pick in each format; both dialogs overwrite them on every selection.
     */
    private var dates: String = ""
    private var dateIndo: String = ""


      fun showDialog(context: Context,date:(date: String) -> Unit,dateIndonesia:(dateIndonesia: String) -> Unit) {
        var datePickerDialog: android.app.DatePickerDialog
        val c = Calendar.getInstance()
        // The listener gets a zero-based month, so it adds one and pads month and day below ten
        // with a zero: month index 2 and day 5 give yyyy-03-05.
        val dateSetListener = android.app.DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val tempMonth = month+1
            if (tempMonth >= 10) dates = StringBuilder().append(year).append("-")
                    .append(tempMonth).append("-").toString()
            else  dates = StringBuilder().append(year).append("-0")
                .append(tempMonth).append("-").toString()
            if (day >= 10) dates += day.toString()
            else dates += "0$day"

            // This is Calendar.set(year, month, day) on the calendar created when the dialog
            // opened, so the date becomes the picked one but the time of day stays from that
            // moment.
            c[year, month] = day
             dateIndo = convertFromEpochToString(DateUtil.convertToEpoch(c.time),"dd MMMM yyyy")

            date.invoke(dates)
            dateIndonesia.invoke(dateIndo)
        }

        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]

        datePickerDialog = android.app.DatePickerDialog(
            context,
            dateSetListener,
            year,
            month,
            day
        )

        // Caps the picker at the current instant so future days cannot be chosen; no lower bound
        // is set.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()

    }


    fun showDialogDateFuture(context: Context,date:(date: String) -> Unit,dateIndonesia:(dateIndonesia: String) -> Unit) {
        val c = Calendar.getInstance()
        val dateSetListener = android.app.DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val tempMonth = month+1
            if (tempMonth >= 10) dates = StringBuilder().append(year).append("-")
                .append(tempMonth).append("-").toString()
            else  dates = StringBuilder().append(year).append("-0")
                .append(tempMonth).append("-").toString()
            if (day >= 10) dates += day.toString()
            else dates += "0$day"

            c[year, month] = day
            dateIndo = convertFromEpochToString(DateUtil.convertToEpoch(c.time),"dd MMMM yyyy")

            date.invoke(dates)
            dateIndonesia.invoke(dateIndo)
        }

        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]

        val datePickerDialog = android.app.DatePickerDialog(
            context,
            dateSetListener,
            year,
            month,
            day
        )

        // Allows days from ten years before to twenty years after the moment the dialog is built.
        val mintime = Calendar.getInstance()
        mintime.add(Calendar.YEAR, -10)
        datePickerDialog.datePicker.minDate = mintime.timeInMillis

        val maxTime = Calendar.getInstance()
        maxTime.add(Calendar.YEAR, +20)
        datePickerDialog.datePicker.maxDate = maxTime.timeInMillis

        datePickerDialog.show()

    }


     fun convertToStringIndo(date: String): String {
        val months = arrayOf(
            "Januari", "Februari", "Maret",
            "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember"
        )

        // Expects yyyy-MM-dd: part 0 is the year, and part 2 is the day kept as given. Part 1 is
        // the month: "03" loses its leading zero, parses as 3 and picks index 2, so yyyy-03-05
        // becomes 05 Maret yyyy.
        val years = date.split("-".toRegex()).toTypedArray()[0]
        val combineDate = StringBuilder().append("")
        combineDate.append(date.split("-".toRegex()).toTypedArray()[2]).append(" ")
            .append(months[Integer.parseInt(
                date.split("-".toRegex()).toTypedArray()[1].replaceFirst(
                    "^0+(?!$)",
                    ""
                )
            ) - 1]).append(" ")
            .append(years)
        return combineDate.toString()

    }

     fun convertToStringIndoTrim(date: String): String {
        val months = arrayOf(
            "Jan", "Feb", "Mar",
            "Apr", "Mei", "Jun", "Jul",
            "Agu", "Sep", "Okt", "Nov", "Des"
        )

        // Same split as convertToStringIndo, but with short month names, so yyyy-03-05 gives 05
        // Mar yyyy.
        val years = date.split("-".toRegex()).toTypedArray()[0]
        val combineDate = StringBuilder().append("")
        combineDate.append(date.split("-".toRegex()).toTypedArray()[2]).append(" ")
            .append(months[Integer.parseInt(
                date.split("-".toRegex()).toTypedArray()[1].replaceFirst(
                    "^0+(?!$)",
                    ""
                )
            ) - 1]).append(" ")
            .append(years)
        return combineDate.toString()

    }


    // Formats the epoch in GMT+7 and replaces the first English month name found with its Indonesian name
    fun convertFromEpochToString(epoch:Long?,formatDate:String): String {

        val months =
            arrayOf("January_Januari", "February_Februari","March_Maret","April_April","May_Mei","June_Juni",
            "July_Juli","August_Agustus","September_September","October_Oktober","November_November","December_Desember")
        // Setting this calendar on the formatter fixes its time zone, so the text shows the GMT+7
        // date whatever zone the device uses.
        val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+07:00"))

        // Built without a locale, the formatter names months in the device's default locale, so
        // the swap below changes only English names.
        val sdf = SimpleDateFormat(formatDate )

        sdf.calendar = cal
        cal.time = epoch?.let { convertToDate(it) }

        val formatDate: String = sdf.format(cal.time)
        var hasil :String = ""

        // Names are tried as regexes in calendar order, and the loop stops at the first one that
        // changes the text. If none matches, the last attempt equals the formatted text, which is
        // then returned unchanged.
        for (i in 0..11) {
            val x = months[i].split("_".toRegex()).toTypedArray()
            hasil = formatDate.replace(Regex(x[0]),x[1])
            if (hasil != formatDate) {
                break
            }
        }

        return hasil
    }


      fun convertToDate(epoch: Long): Date {
        return Date(epoch)
    }

}
