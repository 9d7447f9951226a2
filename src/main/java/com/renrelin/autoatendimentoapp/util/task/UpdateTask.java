/*
 * Refreshes the local catalogue from the server in one background pass. It replaces the stored
 * categories, observations, products, product complements and their items, complements, complement
 * extras and complement items, in that order. Each request's status is checked before its body is
 * parsed, and the first non-200 response is returned as-is, leaving the tables already replaced in
 * place. A parse failure becomes a code-1000 result carrying the exception message, and full
 * success yields a 200 result. The Builder is the only way to start it, and it takes no arguments.
 */
package com.renrelin.autoatendimentoapp.util.task;

import android.content.Context;
import android.util.Log;

import com.renrelin.autoatendimentoapp.data.controller.CategoriaController;
import com.renrelin.autoatendimentoapp.data.controller.ComplementoController;
import com.renrelin.autoatendimentoapp.data.controller.ComplementoExtraController;
import com.renrelin.autoatendimentoapp.data.controller.ComplementoItemController;
import com.renrelin.autoatendimentoapp.data.controller.ObservacaoController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoComplementoController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoComplementoItemController;
import com.renrelin.autoatendimentoapp.data.controller.ProdutoController;
import com.renrelin.autoatendimentoapp.util.internet.Connection;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdateTask extends BaseTask {

    private UpdateTask(Context context, OnThreadEndListener onThreadEndListener) {
        super(context, onThreadEndListener);
    }

    @Override
    protected ServerResult doInBackground(String... strings) {
        // Starts the rotating-message thread under the dialog before the first request.
        super.doInBackground(strings);

        try {
            ServerResult result = Connection.getCategorias();

            if (error(result)) {
                return result;
            } else {
                Log.i("LOG", "RETORNO>CATEGORIAS: " + result.getContent());

                // Throws JSONException if the body is not a JSON array, which the catch below
                // turns into code 1000.
                JSONArray categorias = new JSONArray(result.getContent());
                CategoriaController.replace(categorias);

                // Observations arrive nested inside each category, so the table is cleared once
                // and every category's Observacoes array is appended; with no categories, the
                // table is left empty.
                ObservacaoController.delete();
                for (int i = 0; i < categorias.length(); i++) {
                    // getJSONArray throws JSONException when a category lacks Observacoes, which
                    // aborts the run after the categories were already replaced and earlier
                    // observations inserted.
                    JSONArray observacoes = categorias.getJSONObject(i).getJSONArray("Observacoes");
                    ObservacaoController.insert(observacoes);
                }

                // Reuses result; a failure here returns the product response, so the categories
                // stay updated while the later tables are not touched.
                result = Connection.getProdutos();

                if (error(result))
                    return result;
                else {
                    Log.i("LOG", "RETORNO>PRODUTO: " + result.getContent());
                    JSONArray produtos = new JSONArray(result.getContent());
                    ProdutoController.replace(produtos);
                }

                result = Connection.getProdutoComplementos();
                if (error(result)) {
                    return result;
                } else {
                    JSONArray produtosComplementos = new JSONArray(result.getContent());
                    ProdutoComplementoController.replace(produtosComplementos);
                }

                result = Connection.getProdutoComplementoItens();
                if (error(result)) {
                    return result;
                } else {
                    JSONArray produtosComplementosItens = new JSONArray(result.getContent());
                    ProdutoComplementoItemController.replace(produtosComplementosItens);
                }

                result = Connection.getComplementos();
                if (error(result)) {
                    return result;
                } else {
                    JSONArray complementos = new JSONArray(result.getContent());
                    ComplementoController.replace(complementos);
                }

                result = Connection.getComplementoExtras();
                if (error(result)) {
                    return result;
                } else {
                    JSONArray complementoExtras = new JSONArray(result.getContent());
                    ComplementoExtraController.replace(complementoExtras);
                }

                result = Connection.getComplementoItens();
                if (error(result)) {
                    return result;
                } else {
                    JSONArray complementoItens = new JSONArray(result.getContent());
                    ComplementoItemController.replace(complementoItens);
                }
            }

            // Reached only when every response was 200 and every body parsed.
            return new ServerResult(200, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 1000 differs from 200, so BaseTask.error treats this result as a failure.
            return new ServerResult(1000, e.getMessage(), "");
        }
    }

    public static class Builder {

        private final Context _context;
        private OnThreadEndListener _onThreadEndListener;

        public Builder(Context context) {
            this._context = context;
        }

        public Builder setOnThreadEndListener(OnThreadEndListener onThreadEndListener) {
            _onThreadEndListener = onThreadEndListener;
            return this;
        }

        /**
         * Each call builds a new task, since an AsyncTask instance can run only once.
         */
        public void execute() {
            UpdateTask task = new UpdateTask(_context, _onThreadEndListener);
            task.execute(new String[0]);
        }
    }
}
