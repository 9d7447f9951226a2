/*
 * Offers a static shortcut to every DAO. Each method asks App for its lazily built AppDatabase and
 * returns the matching DAO, so callers need neither a Context nor a database reference. The first
 * call opens the database through App, and later calls reuse that instance. Calling any method
 * before App.onCreate has run fails, because App.get() is still null.
 */
package com.renrelin.autoatendimentoapp.data;

import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.data.dao.DAOCategoria;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplemento;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoExtra;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimento;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dao.DAOObservacao;
import com.renrelin.autoatendimentoapp.data.dao.DAOProduto;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplemento;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplementoItem;

public final class Database {
    /**
     * File name under which Room stores the database. Changing it makes the app open a new, empty
     * database instead of the existing one.
     */
    public static final String NAME = "auto-atendimento-db";

    /**
     * Returns the DAO for Categoria rows; the accessors below follow the same one-line pattern.
     */
    public static DAOCategoria daoCategoria() {
        return database().daoCategoria();
    }

    public static DAOComplemento daoComplemento() {
        return database().daoComplemento();
    }

    public static DAOComplementoItem daoComplementoItem() {
        return database().daoComplementoItem();
    }

    public static DAOComplementoExtra daoComplementoExtra() {
        return database().daoComplementoExtra();
    }

    public static DAOMovimento daoMovimento() {
        return database().daoMovimento();
    }

    public static DAOMovimentoComponente daoMovimentoComponente() {
        return database().daoMovimentoComponente();
    }

    public static DAOMovimentoExtra daoMovimentoExtra() {
        return database().daoMovimentoExtra();
    }

    public static DAOMovimentoItem daoMovimentoItem() {
        return database().daoMovimentoItem();
    }

    public static DAOMovimentoObservacao daoMovimentoObservacao() {
        return database().daoMovimentoObservacao();
    }

    public static DAOObservacao daoObservacao() {
        return database().daoObservacao();
    }

    public static DAOProduto daoProduto() {
        return database().daoProduto();
    }

    public static DAOProdutoComplemento daoProdutoComplemento() {
        return database().daoProdutoComplemento();
    }

    public static DAOProdutoComplementoItem daoProdutoComplementoItem() {
        return database().daoProdutoComplementoItem();
    }

    /**
     * Every accessor reaches the database through this method, so they all share the instance that
     * App.database() has cached.
     */
    private static AppDatabase database() {
        return App.get().database();
    }
}
