/*
 * Checks the amount and concept fields of an AnotacionFormulario when the accept button is
 * clicked. If both pass, it builds a confirmation question and shows a two-button dialog. The
 * amount is checked first against the owner's allowEmptyNumber and allowZero flags, and then the
 * concept must not be blank. The first field that fails gets an error and focus, and nothing else
 * happens. The wording of the question depends on the type spinner and on whether the selected
 * author's code is -1.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class AceptarAnotacionListener implements View.OnClickListener {
    final AnotacionFormulario formulario;
    final DialogoEntradaAnotacionCompleta dialogo;

    AceptarAnotacionListener(AnotacionFormulario formulario, DialogoEntradaAnotacionCompleta dialogo) {
        this.formulario = formulario;
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(View v) {
        try {
            String msg, importe = formulario.cantidadEdit.getText().toString().trim();
            // When empty amounts are not allowed, a blank field becomes "0" so the zero check
            // below can reject it. Any other unparsable text makes the parse throw, and the amount
            // field then shows the error of a field with nothing written.
            if (!formulario.owner.allowEmptyNumber && importe.length() == 0) {
                formulario.cantidadEdit.setText("0");
                importe = "0";
            }
            // When allowZero is true, the && skips Float.parseFloat, so unparsable text is caught
            // only later, at Double.parseDouble in the switch. That catch shows the same amount
            // error.
            if ((!formulario.owner.allowZero && Float.parseFloat(importe) == 0)) {
                formulario.cantidadEdit.setError(formulario.activity.getString(R.string.frase_zeronotallowed));
                formulario.cantidadEdit.requestFocus();
            } else if (formulario.editTextConcepto.getText().toString().trim().length() == 0) {
                formulario.editTextConcepto.setError(formulario.activity.getString(R.string.frase_shouldwritesomething));
                formulario.editTextConcepto.requestFocus();
            } else {
                msg = formulario.activity.getString(R.string.question_Anotacion1) + " ";
                // The author position indexes both allCodes and allNames, so both arrays must
                // match spinnerAutor's items one for one. Code -1 picks the club or all-members
                // wording instead of a name.
                int authorPosition = formulario.spinnerAutor.getSelectedItemPosition();
                // Positions 0 and 2 use the selected author, and position 1 always names the club.
                // Any other position appends no amount, so msg holds only the opening phrase.
                switch (formulario.spinnerTipo.getSelectedItemPosition()) {
                    case 0:
                        // Text such as "12.5" is parsed to 12.5 and formatted with the form's
                        // currencyFormat before the deposit wording.
                        msg += formulario.currencyFormat.format(Double.parseDouble(importe)) + " " + formulario.activity.getString(R.string.question_Anotacion2depo) + " ";
                        if (formulario.allCodes[authorPosition] == -1) {
                            msg += formulario.activity.getString(R.string.question_Anotacion3club) + " " + formulario.activity.getString(R.string.question_Anotacion4) + " \"" + formulario.editTextConcepto.getText() + "\"?";
                        } else {
                            msg += formulario.allNames[authorPosition] + " " + formulario.activity.getString(R.string.question_Anotacion4) + " \"" + formulario.editTextConcepto.getText() + "\"?";
                        }
                        break;
                    case 1:
                        msg += formulario.currencyFormat.format(Double.parseDouble(importe)) + " " + formulario.activity.getString(R.string.question_Anotacion2paym) + " " + formulario.activity.getString(R.string.question_Anotacion3club) + " " + formulario.activity.getString(R.string.question_Anotacion4) + " \"" + formulario.editTextConcepto.getText() + "\"?";
                        break;
                    case 2:
                        msg += formulario.currencyFormat.format(Double.parseDouble(importe)) + " " + formulario.activity.getString(R.string.question_Anotacion2debt) + " ";
                        if (formulario.allCodes[authorPosition] == -1) {
                            msg += formulario.activity.getString(R.string.question_Anotacion3allm) + " " + formulario.activity.getString(R.string.question_Anotacion4) + " \"" + formulario.editTextConcepto.getText() + "\"?";
                        } else {
                            msg += formulario.allNames[authorPosition] + " " + formulario.activity.getString(R.string.question_Anotacion4) + " \"" + formulario.editTextConcepto.getText() + "\"?";
                        }
                        break;
                }
                // Enter posts 91 and cancel posts 92 to formulario.handler. The listener itself
                // stores nothing.
                GlobalFunctions.showTwoButtonDialog(formulario.owner, msg, formulario.activity.getString(R.string.button_enter), formulario.activity.getString(R.string.button_cancel), formulario.handler, 91, 92);
            }
        } catch (NumberFormatException e) {
            formulario.cantidadEdit.setError(formulario.activity.getString(R.string.frase_shouldwritesomething));
            formulario.cantidadEdit.requestFocus();
        } catch (Exception e) {
            // Any other failure is only logged under "BotonAceptar", and the click has no further
            // effect.
            GlobalFunctions.logError(formulario.owner, "BotonAceptar", e.getMessage());
        }
    }
}
