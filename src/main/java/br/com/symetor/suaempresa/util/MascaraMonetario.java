/*
 * Reformats an EditText as a currency amount on every edit: it strips all non-digits, reads the
 * digits as cents, formats them with the default-locale currency format and then removes the
 * currency characters.
 */
package br.com.symetor.suaempresa.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

public class MascaraMonetario implements TextWatcher {
    private EditText campoQuantidade;
    private String current;

    public MascaraMonetario(EditText campoQuantidade) {

        this.campoQuantidade = campoQuantidade;
        current = "";
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!s.toString().equals(current)) {
            // The watcher detaches itself before setText so the update does not re-enter
            // onTextChanged; current then holds the formatted text so the echoed change is
            // skipped.
            campoQuantidade.removeTextChangedListener(this);

            String cleanString = s.toString().replaceAll("[^0-9]", "");
            // campo vazio equivale a zero
            if (cleanString.isEmpty()) {
                cleanString = "0";
            }

            // For example, the typed digits 1, 2, 3 give 123, which becomes 1.23 before
            // formatting.
            double parsed = Double.parseDouble(cleanString);
            String formated = NumberFormat.getCurrencyInstance().format((parsed / 100));
            // The character class removes every 'R' and '$' character separately, not only the
            // exact sequence "R$".
            formated = formated.replaceAll("[R$]", "");

            current = formated;
            campoQuantidade.setText(formated);

            campoQuantidade.setSelection(formated.length());
            campoQuantidade.addTextChangedListener(this);

        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
