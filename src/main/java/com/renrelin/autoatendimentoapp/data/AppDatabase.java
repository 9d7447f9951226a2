/*
 * Declares the Room database. The annotation makes one table for each of the thirteen listed
 * entity classes, registers DateConverter for their date fields and sets the schema version. Room
 * generates the concrete subclass and a DAO implementation for each of the thirteen abstract
 * accessors. App builds the single instance under the file name Database.NAME, and the Database
 * facade forwards to these accessors, so other code normally reaches DAOs through that facade.
 */
package com.renrelin.autoatendimentoapp.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.renrelin.autoatendimentoapp.data.converter.DateConverter;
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
import com.renrelin.autoatendimentoapp.data.model.Categoria;
import com.renrelin.autoatendimentoapp.data.model.Complemento;
import com.renrelin.autoatendimentoapp.data.model.ComplementoExtra;
import com.renrelin.autoatendimentoapp.data.model.ComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.Movimento;
import com.renrelin.autoatendimentoapp.data.model.MovimentoComponente;
import com.renrelin.autoatendimentoapp.data.model.MovimentoExtra;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;
import com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.Observacao;
import com.renrelin.autoatendimentoapp.data.model.Produto;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem;

/**
 * Adding, removing or altering an entity here changes the schema. An existing on-device database
 * at the same version then fails Room's check when it opens, so VERSION has to be raised and a
 * migration supplied to the builder in App.
 */
@android.arch.persistence.room.Database(
        entities = {
                Categoria.class,
                Complemento.class,
                ComplementoExtra.class,
                ComplementoItem.class,
                Observacao.class,
                Produto.class,
                ProdutoComplemento.class,
                ProdutoComplementoItem.class,
                Movimento.class,
                MovimentoComponente.class,
                MovimentoExtra.class,
                MovimentoItem.class,
                MovimentoObservacao.class,
        },
        version = AppDatabase.VERSION, exportSchema = false
)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    // Schema version recorded in the database file. Because exportSchema is false, no schema JSON
    // is written to compare versions against.
    public static final int VERSION = 1;

    // Room implements each abstract accessor, and each returns the DAO for the table group it
    // names.
    public abstract DAOCategoria daoCategoria();

    public abstract DAOComplemento daoComplemento();

    public abstract DAOComplementoExtra daoComplementoExtra();

    public abstract DAOComplementoItem daoComplementoItem();

    public abstract DAOMovimento daoMovimento();

    public abstract DAOMovimentoComponente daoMovimentoComponente();

    public abstract DAOMovimentoExtra daoMovimentoExtra();

    public abstract DAOMovimentoItem daoMovimentoItem();

    public abstract DAOMovimentoObservacao daoMovimentoObservacao();

    public abstract DAOObservacao daoObservacao();

    public abstract DAOProduto daoProduto();

    public abstract DAOProdutoComplemento daoProdutoComplemento();

    public abstract DAOProdutoComplementoItem daoProdutoComplementoItem();
}
