/*
 * Retrofit interface for the client API: listing partner companies, fetching one company by CNPJ,
 * and posting a movement as a form. Each call sends the given token in the Authorization header
 * and returns the raw body unparsed, leaving JSON handling to the caller.
 */
package com.renrelin.autoatendimentoapp.util.internet;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * API do cliente (empresas parceiras e registro simplificado de movimentos).
 */
public interface UsuarioService {

    @GET("empresas")
    Call<ResponseBody> GetEmpresas(@Header("Authorization") String token);

    /**
     * cnpj fills the {cnpj} path segment.
     */
    @GET("empresas/{cnpj}")
    Call<ResponseBody> Empresa(@Header("Authorization") String token, @Path("cnpj") String cnpj);

    /**
     * Sent form-encoded; total goes as text, while mesa is sent as an int.
     */
    @FormUrlEncoded
    @POST("movimentos")
    Call<ResponseBody> Movimentos(@Header("Authorization") String token,
                                  @Field("cnpj") String cnpj,
                                  @Field("cpf") String cpf,
                                  @Field("comanda") String comanda,
                                  @Field("mesa") int mesa,
                                  @Field("total") String total);
}
