/*
 * Lists the companies returned by the client API as restaurants in a vertical RecyclerView.
 * onCreate sets up the toolbar, the list and a progress dialog, then buscaEmpresas fetches the
 * data asynchronously with the stored token. Each JSON item becomes a Restaurante with name,
 * description, logo URL and city name, and the accumulated list is then bound to
 * RestaurantesAdapter. Server errors are only logged, and connection failures show a toast.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.model.Restaurante;
import com.renrelin.autoatendimentoapp.ui.adapter.RestaurantesAdapter;
import com.renrelin.autoatendimentoapp.util.internet.UsuarioService;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestaurantesActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter; buscaEmpresas appends to it and nothing here ever clears it.
     */
    private List<Restaurante> mListaRestaurantes = new ArrayList<Restaurante>();
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurantes);

        // prepara o Toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setSubtitle("Restaurantes");

        // prepara o RecyclerView
        mRecyclerView = findViewById(R.id.rv_list);
        // Fixed size lets RecyclerView skip relayout of itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);

        // Progress dialog shown for the duration of the request; both callbacks dismiss it before
        // doing anything else.
        dialog = new MaterialDialog.Builder(RestaurantesActivity.this).progress(true, 0).build();

        // gerenciador do Recycler
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        buscaEmpresas();
    }


    private void buscaEmpresas() {
        // The request runs asynchronously, and on Android Retrofit delivers the callbacks on the
        // main thread, so they may touch views directly.
        dialog.show();
        try {
            String baseUrl = "https://api.example/apicliente/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            UsuarioService service = retrofit.create(UsuarioService.class);
            String token = Preferences.token();

            Call<ResponseBody> call = service.GetEmpresas(token);


            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (RestaurantesActivity.this.dialog.isShowing())
                        RestaurantesActivity.this.dialog.dismiss();

                    // A non-2xx response is only logged; the list stays empty and the user sees no
                    // message.
                    if (!response.isSuccessful()) {
                        try {
                            Log.i("LOG", "Erro ret:" + response.code());
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            Log.i("LOG", "Deu certo token:" + response.code());
                            if (response.code() == 200) {
                                // The body must be a JSON array of objects. Each element is read
                                // back as a string and parsed again, and "Cidade" is likewise
                                // re-parsed from its string form to get the nested "Nome".
                                JSONArray responseArray = new JSONArray(response.body().string());
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject jObj = new JSONObject(responseArray.getString(i));
                                    Restaurante r = new Restaurante();
                                    // A missing key in any element throws, and the catch below
                                    // stops the loop. Entries added before it stay in the list,
                                    // but the adapter is never set, so nothing is shown.
                                    r.setTitulo(jObj.getString("Nome"));
                                    r.setDescricao(jObj.getString("Descricao"));
                                    r.setUrlImagem(jObj.getString("LogotipoURL"));
                                    String cidade = jObj.getString("Cidade");
                                    JSONObject jObjCidade = new JSONObject(cidade);
                                    r.setNomeCidade(jObjCidade.getString("Nome"));
                                    mListaRestaurantes.add(r);
                                }

                                // The adapter is attached once, after all elements have been
                                // parsed.
                                RestaurantesAdapter adapter = new RestaurantesAdapter(RestaurantesActivity.this, mListaRestaurantes);
                                mRecyclerView.setAdapter(adapter);
                            }

                        } catch (Exception e) {
                            Log.i("LOG", "Erro buscaEmpresas 0:" + e);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (RestaurantesActivity.this.dialog.isShowing())
                        RestaurantesActivity.this.dialog.dismiss();
                    Log.i("LOG", "Erro:" + t.getMessage() + " - " + t.getCause());
                    Toast.makeText(RestaurantesActivity.this, "Erro ao conectar.", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            // Handles errors raised synchronously while building or enqueuing the call: the dialog
            // is closed and the error is reported to Sentry.
            if (dialog.isShowing())
                dialog.dismiss();
            Log.i("LOG", "Erro buscaEmpresas:" + e);
            Sentry.capture("Erro buscaEmpresas: " + e);
        }
    }

    /**
     * Builds qtdRestaurantes sample entries from three fixed arrays. popula(2) yields "Restaurante
     * 1" and "Restaurante 2", 0 or a negative count yields an empty list, and any count above 3
     * throws ArrayIndexOutOfBoundsException.
     */
    public List<Restaurante> popula(int qtdRestaurantes)
    {
        List<Restaurante> restaurantes = new ArrayList<Restaurante>();

        String[] titulos = new String[]{
                "Restaurante 1",
                "Restaurante 2",
                "Restaurante 3",
        };

        String[] descricao = new String[]{
                "descricao 1",
                "descricao 2",
                "descricao 3",
        };

        String[] url = new String[]{
                "http://www.freepptbackgrounds.net/wp-content/uploads/2014/02/Restaurant-Menu-Theme-Backgrounds.jpg",
                "http://www.freepptbackgrounds.net/wp-content/uploads/2014/02/Restaurant-Menu-Theme-Backgrounds.jpg",
                "http://www.freepptbackgrounds.net/wp-content/uploads/2014/02/Restaurant-Menu-Theme-Backgrounds.jpg",
        };

        for(int i=0; i<qtdRestaurantes; i++) {
            Restaurante restaurante = new Restaurante(url[i], titulos[i], descricao[i]);
            restaurantes.add(restaurante);
            Log.i("LOG", "popula: "+url[i]+" - "+titulos[i]);
        }

        return restaurantes;
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, with no confirmation.
        finish();
    }
}
