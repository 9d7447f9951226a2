/*
 * Opens RestaurantesActivity exactly as a user does: the scanner screen's FAB menu, then the
 * partners entry, then an activity built from the intent this produced. One test lays out the
 * RecyclerView and reads each card's texts. The other routes every connection through a refusing
 * proxy and expects the error toast and no adapter. Cenario.terminal() runs before each test, and
 * the default ProxySelector is restored afterwards so later tests reach the network.
 */
package com.renrelin.autoatendimentoapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrelin.autoatendimentoapp.ui.CameraActivity;
import com.renrelin.autoatendimentoapp.ui.RestaurantesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the FAB entry lists the cloud API's partner restaurants; a failure shows a toast. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantesTest {

    @Before
    public void terminal() {
        Cenario.terminal();
    }

    @Test
    public void parceirosListaOsRestaurantesDaApi() {
        RecyclerView lista = restaurantes().findViewById(R.id.rv_list);
        // The adapter is set only after the API answers, so the test polls instead of asserting at
        // once.
        Cenario.aguardar(() -> lista.getAdapter() != null);
        // A RecyclerView creates no child views until it is measured and laid out. The 8000-pixel
        // exact height leaves room for every card, so getChildCount counts all items, not just the
        // visible ones.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 8000);

        List<List<String>> cartoes = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++)
            cartoes.add(Cenario.textos(lista.getChildAt(i)));
        assertEquals(3, cartoes.size());
        assertEquals("[Cantina Bella Napoli, Pizzas de fermentação natural e massas frescas no forno a lenha., São Paulo]",
                cartoes.get(0).toString());
        assertEquals("Boteco do Chico", cartoes.get(1).get(0));
        assertEquals("Recife", cartoes.get(2).get(2));
    }

    @Test
    public void semConexaoAvisa() {
        // The selector is process-wide, so the old one is kept and restored in finally. Without
        // this, every later test would lose the network.
        ProxySelector antes = ProxySelector.getDefault();
        // The device's network leads nowhere: every connection goes to a proxy that refuses it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            RestaurantesActivity activity = restaurantes();
            Cenario.aguardar(() -> "Erro ao conectar.".equals(ShadowToast.getTextOfLatestToast()));
            // A failed load leaves the list without an adapter rather than with an empty one.
            assertNull(((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter());
        } finally {
            ProxySelector.setDefault(antes);
        }
    }

    /** RestaurantesActivity as the scanner screen's FAB entry opens it. */
    private static RestaurantesActivity restaurantes() {
        CameraActivity camera = Cenario.camera();
        camera.findViewById(R.id.fab).performClick();
        // The partners entry is clicked only after the FAB has opened the menu. Robolectric
        // records the started intent instead of launching it.
        camera.findViewById(R.id.fabParceiros).performClick();
        Intent aberta = shadowOf(camera).getNextStartedActivity();
        assertEquals(RestaurantesActivity.class.getName(), aberta.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the scanner screen sent. setup()
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(RestaurantesActivity.class, aberta).setup().get();
    }
}
