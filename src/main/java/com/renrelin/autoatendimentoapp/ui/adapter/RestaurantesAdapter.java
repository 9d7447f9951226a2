/*
 * Shows restaurant cards with title, description, city and an image that ImageLoader fetches from
 * the restaurant's URL, playing an animation on each bind. The image target size is computed once
 * in the constructor from the screen width and is used only on devices older than Lollipop, where
 * the loaded image is scaled and given rounded corners by ImageHelper. On Lollipop and newer,
 * ImageLoader alone fills the view.
 */
package com.renrelin.autoatendimentoapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.model.Restaurante;
import com.renrelin.autoatendimentoapp.util.ImageHelper;
import com.renrelin.autoatendimentoapp.util.ImageLoader;

import java.util.List;

public class RestaurantesAdapter extends RecyclerView.Adapter<RestaurantesAdapter.RestauranteHolder> {

    private Context mContext;
    private List<Restaurante> mRestaurantes;
    private LayoutInflater mLayoutInflater;
    ImageLoader imgLoader;

    private float scale;
    private int width , height;

    public RestaurantesAdapter(Context context, List<Restaurante> restaurantes) {

        mRestaurantes = restaurantes;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Calculate width and height of views dynamically
         */

        scale = mContext.getResources().getDisplayMetrics().density;
        // Subtracts 14 dp converted to pixels with rounding and keeps a 16:9 height using integer
        // division; at density 2 and 1080 pixels wide, 14*2+0.5 truncates to 28, width is 1052,
        // and height is (1052/16)*9 = 65*9 = 585.
        width = mContext.getResources().getDisplayMetrics().widthPixels-(int)(14*scale + 0.5f);
        height = (width/16)*9;

        // One loader is created per adapter and shared by every bind.
        imgLoader=new ImageLoader(mContext);

    }

    public class RestauranteHolder extends RecyclerView.ViewHolder {

        public ImageView iv_restaurante;
        public TextView tv_titulo;
        public TextView tv_descricao;
        public TextView tv_cidade;

        public RestauranteHolder(View itemView) {
            super(itemView);

            iv_restaurante = itemView.findViewById(R.id.iv_restaurante);
            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tv_descricao = itemView.findViewById(R.id.tv_descricao);
            tv_cidade = itemView.findViewById(R.id.tv_cidade);

        }
    }

    @NonNull
    @Override
    public RestauranteHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = mLayoutInflater.inflate(R.layout.item_restaurantes_card, viewGroup, false);

        return new RestauranteHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RestauranteHolder restauranteHolder, int i) {

        restauranteHolder.tv_titulo.setText(mRestaurantes.get(i).getTitulo());
        restauranteHolder.tv_descricao.setText(mRestaurantes.get(i).getDescricao());
        restauranteHolder.tv_cidade.setText(mRestaurantes.get(i).getNomeCidade());

        // Logs the bound row's fields and the SDK comparison at info level under the tag LOG.
        Log.i("LOG", "onBindViewHolder: " + mRestaurantes.get(i).getTitulo() + " - " + mRestaurantes.get(i).getDescricao() + " - " + mRestaurantes.get(i).getUrlImagem());

        Log.i("LOG", "onBindViewHolder 2: " + Build.VERSION.SDK_INT + " - " + Build.VERSION_CODES.LOLLIPOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        imgLoader.DisplayImage(mRestaurantes.get(i).getUrlImagem(), R.drawable.ic_logo_ristore_v, restauranteHolder.iv_restaurante);

        }else{

            try {

            imgLoader.DisplayImage(mRestaurantes.get(i).getUrlImagem(), R.drawable.ic_logo_ristore_v, restauranteHolder.iv_restaurante);
            // Scales the view's drawing cache to the precomputed width and height, then replaces
            // the image with a rounded-corner copy; any exception here is logged and the row keeps
            // whatever ImageLoader showed.
            Bitmap imgWithBg = Bitmap.createScaledBitmap(restauranteHolder.iv_restaurante.getDrawingCache(), width, height,
                    false);
            Bitmap roundImg = ImageHelper.getRoundedCornerBitmap(mContext, imgWithBg, 4, width,
                    height, false, false, true, true);
            restauranteHolder.iv_restaurante.setImageBitmap(roundImg);

        }catch (Exception e){
            Log.i("LOG", "Erro ao pegar imagem: " + e);
        }

        }

        // Apply the animation when the view is bound
        try {
            // Runs on every bind, so a card animates again each time it scrolls back into view; an
            // exception here is caught and ignored so the bind still completes.
            YoYo.with(Techniques.Tada)
                    .duration(900)
                    .playOn(restauranteHolder.itemView);
        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return mRestaurantes.size();
    }


}
