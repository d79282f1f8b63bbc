package br.com.symetor.suaempresa.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Esta é uma classe auxiliar para a intereção com datas.
 */
final public class Data {
    // construtor privado, evitar instácias.
    private Data() {

    }

    /**
     * Busca a data e horário correto a partir do calendário do sistema.
     *
     * @return a data e horário.
     */
    public static Date getDataAtual() {
        return new Date(Calendar.getInstance().getTimeInMillis());
    }

    public static Timestamp stringSQLToTimestamp(String dateString) {
        return stringToTimestamp(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    private static Timestamp stringToTimestamp(String dateString, String pattern) {
        try {
            SimpleDateFormat parserSDF = new SimpleDateFormat(pattern, Locale.getDefault());

            return new Timestamp(parserSDF.parse(dateString).getTime());
        } catch (ParseException e) {
            Date date = getDataAtual();
            return new Timestamp(date.getTime());
        }
    }

    /**
     * Este método auxiliar realiza a conversão de um {@code Timestamp}
     * em uma {@code String} no formato "dd/MM/yyyy HH:mm:ss".
     *
     * @param timestamp
     * @return {@code String} de data e tempo.
     */
    public static String timestampToString(Timestamp timestamp) {
        if (null == timestamp) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(timestamp);

        int dia = cal.get(Calendar.DAY_OF_MONTH);
        String strDia;
        if (dia < 10)
            strDia = "0" + dia;
        else
            strDia = String.valueOf(dia);

        int mes = cal.get(Calendar.MONTH) + 1;
        String strMes;
        if (mes < 10)
            strMes = "0" + mes;
        else
            strMes = String.valueOf(mes);

        int ano = cal.get(Calendar.YEAR);

        int hora = cal.get(Calendar.HOUR_OF_DAY);
        String strHora;
        if (hora < 10)
            strHora = "0" + hora;
        else
            strHora = String.valueOf(hora);

        int minuto = cal.get(Calendar.MINUTE);
        String strMinuto;
        if (minuto < 10)
            strMinuto = "0" + minuto;
        else
            strMinuto = String.valueOf(minuto);

        int segundo = cal.get(Calendar.SECOND);
        String strSegundo;
        if (segundo < 10)
            strSegundo = "0" + segundo;
        else
            strSegundo = String.valueOf(segundo);

        return strDia + "/" + strMes + "/" + ano + " " + strHora + ":" + strMinuto + ":" + strSegundo;
    }

    /**
     * Este método auxiliar realiza a conversão de um {@code Timestamp}
     * em uma {@code String} no formato "yyyy-MM-dd HH:mm:ss".
     *
     * @param timestamp
     * @return {@code String} de data e tempo.
     */
    public static String timestampToStringSql(Timestamp timestamp) {
        if (null == timestamp) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(timestamp);

        int dia = cal.get(Calendar.DAY_OF_MONTH);
        String strDia;
        if (dia < 10)
            strDia = "0" + dia;
        else
            strDia = String.valueOf(dia);

        int mes = cal.get(Calendar.MONTH) + 1;
        String strMes;
        if (mes < 10)
            strMes = "0" + mes;
        else
            strMes = String.valueOf(mes);

        int ano = cal.get(Calendar.YEAR);

        int hora = cal.get(Calendar.HOUR_OF_DAY);
        String strHora;
        if (hora < 10)
            strHora = "0" + hora;
        else
            strHora = String.valueOf(hora);

        int minuto = cal.get(Calendar.MINUTE);
        String strMinuto;
        if (minuto < 10)
            strMinuto = "0" + minuto;
        else
            strMinuto = String.valueOf(minuto);

        int segundo = cal.get(Calendar.SECOND);
        String strSegundo;
        if (segundo < 10)
            strSegundo = "0" + segundo;
        else
            strSegundo = String.valueOf(segundo);

        return ano + "-" + strMes + "-" + strDia + " " + strHora + ":" + strMinuto + ":" + strSegundo;
    }

    /**
     * Este método auxiliar realiza a conversão de uma {@code Date}
     * em uma {@code String} no formato dia, mês e ano separados por {@code separador}.
     *
     * @param date
     * @return {@code String} do data.
     */
    public static String dateToString(Date date, String separador) {
        if (null == date) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dia = cal.get(Calendar.DAY_OF_MONTH);
        String strDia;
        if (dia < 10)
            strDia = "0" + dia;
        else
            strDia = String.valueOf(dia);

        int mes = cal.get(Calendar.MONTH) + 1;
        String strMes;
        if (mes < 10)
            strMes = "0" + mes;
        else
            strMes = String.valueOf(mes);

        int ano = cal.get(Calendar.YEAR);

        return strDia + separador + strMes + separador + ano;
    }

    public static String dateToString(Date date) {
        return dateToString(date, "-");
    }

    private static String dateToStringSQL(Date date, String separador) {
        if (null == date) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dia = cal.get(Calendar.DAY_OF_MONTH);
        String strDia;
        if (dia < 10)
            strDia = "0" + dia;
        else
            strDia = String.valueOf(dia);

        int mes = cal.get(Calendar.MONTH) + 1;
        String strMes;
        if (mes < 10)
            strMes = "0" + mes;
        else
            strMes = String.valueOf(mes);

        int ano = cal.get(Calendar.YEAR);

        return ano + separador + strMes + separador + strDia;
    }

    public static String dateToStringSQL(Date date) {
        return dateToStringSQL(date, "-");
    }

    /**
     * Este método auxiliar realiza a conversão de um {@code Time}
     * em uma {@code String} no formato "HH:mm:ss".
     *
     * @param time
     * @return
     */
    public static String timeToStringSQL(Time time) {
        if (null == time) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(time);

        int hora = cal.get(Calendar.HOUR_OF_DAY);
        String strHora;
        if (hora < 10)
            strHora = "0" + hora;
        else
            strHora = String.valueOf(hora);

        int minuto = cal.get(Calendar.MINUTE);
        String strMinuto;
        if (minuto < 10)
            strMinuto = "0" + minuto;
        else
            strMinuto = String.valueOf(minuto);

        int segundo = cal.get(Calendar.SECOND);
        String strSegundo;
        if (segundo < 10)
            strSegundo = "0" + segundo;
        else
            strSegundo = String.valueOf(segundo);

        return strHora + ":" + strMinuto + ":" + strSegundo;
    }

    public static Time stringToTime(String time) {
        if (null == time) {
            return null;
        }

        int hora = Integer.parseInt(time.substring(0, time.indexOf(":")));

        int minuto;
        int segundo;

        try {
            minuto = Integer.parseInt(time.substring(time.indexOf(":") + 1, time.lastIndexOf(":")));
            segundo = Integer.parseInt(time.substring(time.lastIndexOf(":") + 1));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();

            minuto = Integer.parseInt(time.substring(time.indexOf(":") + 1));
            segundo = 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Data.getAno(getDataAtual()),
                Data.getMes(getDataAtual()),
                Data.getDia(getDataAtual()),
                hora,
                minuto,
                segundo);

        return new Time(cal.getTimeInMillis());
    }

    /**
     * Método para converter a data e hora formato SQL.
     * @param data formato string formato pt_BR.
     * @param hora formato string no formato pt_BR.
     * @return string no formato SQL.
     */
    public static String stringDateTimeToStringSQL(String data, String hora) {
        if (data == null || hora == null) return "";
        if (data.length() != 10) return "";
        if (hora.length() != 5) return "";

        String novaData = data.replaceAll("\\/", "");
        String novaHora = hora.replaceAll(":", "");

        String dataHora = "%s-%s-%s %s:%s:00";
        String ano = novaData.substring(4, 8); // posição para o ano
        String mes = novaData.substring(2, 4); // posição para o mes
        String dia = novaData.substring(0, 2); // posição para o dia
        String horaFormatada = novaHora.substring(0, 2); // horas
        String minutoFormatado = novaHora.substring(2, 4); // minutos

        return String.format(dataHora, ano, mes, dia, horaFormatada, minutoFormatado);
    }

    /**
     * Método para converter Data de texto no formato SQL para objeto Date.
     * @param data estring de data.
     * @return objeto Date.
     */
    public static Date stringSQLToDate(String data) {
        return stringSQLToDate(data, '-');
    }

    public static Date stringSQLToDate(String date, char separador) {
        if (null == date) {
            return null;
        }

        try {

            int ano = Integer.parseInt(date.substring(0, date.indexOf(separador)));
            int mes = Integer.parseInt(date.substring(date.indexOf(separador) + 1,
                    date.lastIndexOf(separador)));
            int dia = Integer.parseInt(date.substring(date.lastIndexOf(separador) + 1));

            Calendar cal = Calendar.getInstance();
            cal.set(ano, mes - 1, dia);

            return new Date(cal.getTimeInMillis());
        }catch (Exception e) {
            e.printStackTrace();
        }

        return new Date();
    }

    /**
     * Este método auxiliar realiza a conversão de uma {@code String}
     * no formato "dd/MM/yyyy" em uma {@code Date}.
     *
     * @param data
     * @return
     */
    public static Date criarDate(String data) {
        Calendar cal = Calendar.getInstance();

        int dia = Integer.parseInt(data.substring(0, 2));
        int mes = Integer.parseInt(data.substring(3, 5));
        int ano = Integer.parseInt(data.substring(6));

        cal.set(ano, mes - 1, dia);

        return new Date(cal.getTimeInMillis());
    }

    /**
     * Este método auxiliar obtém o dia de uma {@code Date}
     * em uma {@code int}.
     *
     * @param date
     * @return
     */
    public static int getDia(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Este método auxiliar obtém o mês de uma {@code Date}
     * em uma {@code int} no formato 0-11.
     *
     * @param date
     * @return
     */
    public static int getMes(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.MONTH);
    }

    /**
     * Este método auxiliar obtém o ano de uma {@code Date}.
     *
     * @param date
     * @return
     */
    public static int getAno(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.YEAR);
    }
}
