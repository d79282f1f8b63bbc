/*
 * Stores and reads `Cliente` records in the SQLite table `ncliente`, using the database handle the
 * constructor takes from `DatabaseHelper`. On the write side, `createContentValues` turns a
 * `Cliente` into a column map that `insert`, `insertOrUpdate` and the update methods pass to
 * SQLite. On the read side, each query runs, walks the cursor, rebuilds objects through
 * `createObject` (which looks up column positions with `getIndices`), and closes the cursor before
 * returning. `comecaTransacao` and `terminaTransacao` let a caller group several writes, such as
 * the per-row updates of `atualizarStatusNaoExportado`, into one transaction. All methods share
 * the single `db` field, so none work after `fecharDB` has closed it.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Cliente;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.util.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioCliente implements IRepositorio<Cliente> {
    /**
     * Table name used by every query in this class, including the raw SQL built with
     * String.format.
     */
    private final static String NOME_TABELA = "ncliente";

    /**
     * Shared handle for every operation here; SQLiteDatabase throws when used after close, so
     * calling fecharDB ends the useful life of this repository.
     */
    private SQLiteDatabase db;

    public RepositorioCliente(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        db = dbHelper.getDb();
    }

    @Override
    public ContentValues createContentValues(Cliente cliente) {
        // Writes every column on each call, so an update built from this map overwrites all stored
        // fields, and a null getter result stores NULL in that column. The keys must match the
        // names in Cliente.Clientes.COLUNAS, because createObject reads the same names back.
        ContentValues cliCv = new ContentValues();
        cliCv.put("codregistro", cliente.getCodRegistro());
        cliCv.put("id_cliente", cliente.getIdCliente());
        cliCv.put("nome_cliente", cliente.getNomeCliente());
        cliCv.put("cpf_cnpj", cliente.getCpfCnpj());
        cliCv.put("telefone", cliente.getTelefone());
        cliCv.put("celular", cliente.getCelular());
        cliCv.put("email", cliente.getEmail());
        cliCv.put("site", cliente.getSite());
        cliCv.put("senha", cliente.getSenha());
        cliCv.put("sexo", cliente.getSexo());
        // The birth date is stored as text produced by Data.dateToStringSQL; createObject reverses
        // it with Data.stringSQLToDate, so both sides must keep the same format.
        cliCv.put("data_nascimento", Data.dateToStringSQL(cliente.getDataNascimento()));
        cliCv.put("estado_civil", cliente.getEstadoCivil());
        cliCv.put("cep_endereco_principal", cliente.getCepEnderecoPrincipal());
        cliCv.put("endereco_principal", cliente.getEnderecoPrincipal());
        cliCv.put("numero_endereco_principal", cliente.getNumeroEnderecoPrincipal());
        cliCv.put("complemento_endereco_principal", cliente.getComplementoEnderecoPrincipal());
        cliCv.put("bairro_endereco_principal", cliente.getBairroEnderecoPrincipal());
        cliCv.put("cidade_endereco_principal", cliente.getCidadeEnderecoPrincipal());
        cliCv.put("estado_endereco_principal", cliente.getEstadoEnderecoPrincipal());
        cliCv.put("cep_endereco_entrega", cliente.getCepEnderecoEntrega());
        cliCv.put("endereco_entrega", cliente.getEnderecoEntrega());
        cliCv.put("numero_endereco_entrega", cliente.getNumeroEnderecoEntrega());
        cliCv.put("complemento_endereco_entrega", cliente.getComplementoEnderecoEntrega());
        cliCv.put("bairro_endereco_entrega", cliente.getBairroEnderecoEntrega());
        cliCv.put("cidade_endereco_entrega", cliente.getCidadeEnderecoEntrega());
        cliCv.put("estado_endereco_entrega", cliente.getEstadoEnderecoEntrega());
        cliCv.put("cep_endereco_cobranca", cliente.getCepEnderecoCobranca());
        cliCv.put("endereco_cobranca", cliente.getEnderecoCobranca());
        cliCv.put("numero_endereco_cobranca", cliente.getNumeroEnderecoCobranca());
        cliCv.put("complemento_endereco_cobranca", cliente.getComplementoEnderecoCobranca());
        cliCv.put("bairro_endereco_cobranca", cliente.getBairroEnderecoCobranca());
        cliCv.put("cidade_endereco_cobranca", cliente.getCidadeEnderecoCobranca());
        cliCv.put("estado_endereco_cobranca", cliente.getEstadoEnderecoCobranca());
        cliCv.put("ponto_referencia", cliente.getPontoReferencia());
        cliCv.put("imagem", cliente.getImagem());
        cliCv.put("inscricao_estadual", cliente.getInscricaoEstadual());
        cliCv.put("nome_fantasia", cliente.getNomeFantasia());
        cliCv.put("razao_social", cliente.getRazaoSocial());
        cliCv.put("ativo", cliente.getAtivo());
        cliCv.put("considerar_cliente", cliente.getConsiderarCliente());
        cliCv.put("considerar_transportadora", cliente.getConsiderarTransportadora());
        cliCv.put("considerar_fornecedor", cliente.getConsiderarFornecedor());
        cliCv.put("considerar_vendedor", cliente.getConsiderarVendedor());
        cliCv.put("comissao_vendedor", cliente.getComissaoVendedor());
        cliCv.put("fax", cliente.getFax());
        cliCv.put("email_nfe", cliente.getEmailNfe());
        cliCv.put("observacao", cliente.getObservacao());
        cliCv.put("consumidor_final", cliente.getConsumidorFinal());
        cliCv.put("cod_clie_original", cliente.getCodClieOriginal());
        cliCv.put("cod_forn_original", cliente.getCodFornOriginal());
        cliCv.put("cod_tran_original", cliente.getCodTranOriginal());
        cliCv.put("cod_vend_original", cliente.getCodVendOriginal());
        cliCv.put("contribuinte_icms", cliente.getContribuinteIcms());
        // These four export-state columns are the ones atualizarStatusNaoExportado resets before
        // rewriting a row.
        cliCv.put("enviado_nuvem", cliente.getEnviadoNuvem());
        cliCv.put("cod_exportacao", cliente.getCodExportacao());
        cliCv.put("hash_exportacao", cliente.getHashExportacao());
        cliCv.put("importado", cliente.getImportado());
        cliCv.put("ultima_data_atualizacao", cliente.getUltimaDataAtualizacao());
        return cliCv;
    }

    @Override
    public long insert(Cliente cliente) {
        ContentValues cliCv = createContentValues(cliente);
        // The map is never empty, so the empty nullColumnHack never comes into play;
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        return db.insert(NOME_TABELA, "", cliCv);
    }

    @Override
    public long insertOrUpdate(Cliente cliente) {
        ContentValues cliCv = createContentValues(cliente);
        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint declared on the table
        // is deleted, and the new values are inserted in its place.
        return db.insertWithOnConflict(NOME_TABELA, "", cliCv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int deleteTudo() {
        // A null WHERE clause removes every row of the table.
        return db.delete(NOME_TABELA, null, null);
    }

    /**
     * Loads the rows whose enviado_nuvem is exactly 'N', clears their export fields and writes
     * each row back. For example, a row with enviado_nuvem 'N' and cod_exportacao 7 ends with
     * NULL, 0, NULL, NULL in the four export columns. Afterwards it no longer matches the 'N'
     * filter.
     */
    public void atualizarStatusNaoExportado() {
        List<Cliente> clientes = listarNaoExportado();

        // Each row is a separate update; no transaction is opened here, so a caller wanting
        // all-or-nothing must wrap the call in comecaTransacao/terminaTransacao.
        for (Cliente c : clientes) {
            c.setEnviadoNuvem(null);
            c.setCodExportacao(0L);
            c.setHashExportacao(null);
            c.setImportado(null);

            ContentValues cliCv = createContentValues(c);

            // The row is located by the same three-column key used in update. Android rejects null
            // bind arguments, so codregistro and cpf_cnpj must be non-null here.
            db.update(NOME_TABELA,
                    cliCv,
                    String.format("%s=? AND %s=? AND %s=?",
                            "codregistro",
                            "id_cliente",
                            "cpf_cnpj"),
                    new String[]{
                            c.getCodRegistro(),
                            String.valueOf(c.getIdCliente()),
                            c.getCpfCnpj()
                    });
        }
    }

    @Override
    public int update(Cliente cliente) {
        ContentValues cliCv = createContentValues(cliente);
        return db.update(NOME_TABELA,
                cliCv,
                String.format("%s=? AND %s=? AND %s=?",
                        "codregistro",
                        "id_cliente",
                        "cpf_cnpj"),
                new String[]{
                        cliente.getCodRegistro(),
                        String.valueOf(cliente.getIdCliente()),
                        cliente.getCpfCnpj()
                });
    }

    /**
     * Used when id_cliente itself changes: the row is found by codregistro and the old id, and the
     * new id goes into it through the content values. For example, idClienteOld 5 with
     * cliente.getIdCliente() 12 turns row (X, 5) into (X, 12). The update count is discarded, so
     * the caller cannot tell whether a row matched.
     */
    public void updatePoridCliente(Cliente cliente, int idClienteOld) {
        ContentValues cliCv = createContentValues(cliente);
        db.update(NOME_TABELA,
                cliCv,
                String.format("%s=? AND %s=?",
                        "codregistro",
                        "id_cliente"),
                new String[]{
                        cliente.getCodRegistro(),
                        String.valueOf(idClienteOld)
                });
    }

    @Override
    public boolean isEmpty() {
        // Relies on a full COUNT(*) rather than fetching any row.
        return count() == 0;
    }

    @Override
    public long count() {
        // A compiled statement returns the single COUNT value directly through simpleQueryForLong;
        // closing it right after releases the statement.
        String sql = String.format("SELECT COUNT(*) FROM %s", NOME_TABELA);
        SQLiteStatement statement = db.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        statement.close();

        return count;
    }

    @Override
    public Cursor getCursor() {
        // Returns all columns of all rows in no set order. The caller owns the cursor and must
        // close it; a SQLException yields null, so callers must check for null.
        try {
            return db.query(NOME_TABELA,
                    Cliente.Clientes.COLUNAS,
                    null,
                    null,
                    null,
                    null,
                    null);
        } catch (SQLException sqle) {
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor c) {
        // getColumnIndex returns -1 for a name the cursor lacks. A cursor with fewer columns, such
        // as the single-column one in gerarIdCliente, therefore gets -1 entries for the missing
        // names; callers must only read names that are present.
        Map<String, Integer> indices = new HashMap<String, Integer>();

        for (String coluna : Cliente.Clientes.COLUNAS) {
            indices.put(coluna, c.getColumnIndex(coluna));
        }

        return indices;
    }

    @Override
    public Cliente createObject(Cursor cursor) {
        // Rebuilds the index map on every call, so listing methods recompute it for each row. NULL
        // in a numeric column comes back as 0 from getInt/getLong/getDouble, and as null from
        // getString.
        Map<String, Integer> indices = getIndices(cursor);
        Cliente cliente = new Cliente();

        cliente.setCodRegistro(cursor.getString(indices.get("codregistro")));
        cliente.setIdCliente(cursor.getInt(indices.get("id_cliente")));
        cliente.setNomeCliente(cursor.getString(indices.get("nome_cliente")));
        cliente.setCpfCnpj(cursor.getString(indices.get("cpf_cnpj")));
        cliente.setTelefone(cursor.getString(indices.get("telefone")));
        cliente.setCelular(cursor.getString(indices.get("celular")));
        cliente.setEmail(cursor.getString(indices.get("email")));
        cliente.setSite(cursor.getString(indices.get("site")));
        cliente.setSenha(cursor.getString(indices.get("senha")));
        cliente.setSexo(cursor.getString(indices.get("sexo")));
        // Reverses the text format written by createContentValues through Data.dateToStringSQL.
        cliente.setDataNascimento(Data.stringSQLToDate(cursor.getString(indices.get("data_nascimento"))));
        cliente.setEstadoCivil(cursor.getString(indices.get("estado_civil")));
        cliente.setCepEnderecoPrincipal(cursor.getString(indices.get("cep_endereco_principal")));
        cliente.setEnderecoPrincipal(cursor.getString(indices.get("endereco_principal")));
        cliente.setNumeroEnderecoPrincipal(cursor.getInt(indices.get("numero_endereco_principal")));
        cliente.setComplementoEnderecoPrincipal(cursor.getString(indices.get("complemento_endereco_principal")));
        cliente.setBairroEnderecoPrincipal(cursor.getString(indices.get("bairro_endereco_principal")));
        cliente.setCidadeEnderecoPrincipal(cursor.getInt(indices.get("cidade_endereco_principal")));
        cliente.setEstadoEnderecoPrincipal(cursor.getInt(indices.get("estado_endereco_principal")));
        cliente.setCepEnderecoEntrega(cursor.getString(indices.get("cep_endereco_entrega")));
        cliente.setEnderecoEntrega(cursor.getString(indices.get("endereco_entrega")));
        cliente.setNumeroEnderecoEntrega(cursor.getInt(indices.get("numero_endereco_entrega")));
        cliente.setComplementoEnderecoEntrega(cursor.getString(indices.get("complemento_endereco_entrega")));
        cliente.setBairroEnderecoEntrega(cursor.getString(indices.get("bairro_endereco_entrega")));
        cliente.setCidadeEnderecoEntrega(cursor.getInt(indices.get("cidade_endereco_entrega")));
        cliente.setEstadoEnderecoEntrega(cursor.getInt(indices.get("estado_endereco_entrega")));
        cliente.setCepEnderecoCobranca(cursor.getString(indices.get("cep_endereco_cobranca")));
        cliente.setEnderecoCobranca(cursor.getString(indices.get("endereco_cobranca")));
        cliente.setNumeroEnderecoCobranca(cursor.getInt(indices.get("numero_endereco_cobranca")));
        cliente.setComplementoEnderecoCobranca(cursor.getString(indices.get("complemento_endereco_cobranca")));
        cliente.setBairroEnderecoCobranca(cursor.getString(indices.get("bairro_endereco_cobranca")));
        cliente.setCidadeEnderecoCobranca(cursor.getInt(indices.get("cidade_endereco_cobranca")));
        cliente.setEstadoEnderecoCobranca(cursor.getInt(indices.get("estado_endereco_cobranca")));
        cliente.setPontoReferencia(cursor.getString(indices.get("ponto_referencia")));
        cliente.setImagem(cursor.getString(indices.get("imagem")));
        cliente.setInscricaoEstadual(cursor.getString(indices.get("inscricao_estadual")));
        cliente.setNomeFantasia(cursor.getString(indices.get("nome_fantasia")));
        cliente.setRazaoSocial(cursor.getString(indices.get("razao_social")));
        cliente.setAtivo(cursor.getInt(indices.get("ativo")));
        cliente.setConsiderarCliente(cursor.getString(indices.get("considerar_cliente")));
        cliente.setConsiderarTransportadora(cursor.getString(indices.get("considerar_transportadora")));
        cliente.setConsiderarFornecedor(cursor.getString(indices.get("considerar_fornecedor")));
        cliente.setConsiderarVendedor(cursor.getString(indices.get("considerar_vendedor")));
        cliente.setComissaoVendedor(cursor.getDouble(indices.get("comissao_vendedor")));
        cliente.setFax(cursor.getString(indices.get("fax")));
        cliente.setEmailNfe(cursor.getString(indices.get("email_nfe")));
        cliente.setObservacao(cursor.getString(indices.get("observacao")));
        cliente.setConsumidorFinal(cursor.getString(indices.get("consumidor_final")));
        cliente.setCodClieOriginal(cursor.getString(indices.get("cod_clie_original")));
        cliente.setCodFornOriginal(cursor.getString(indices.get("cod_forn_original")));
        cliente.setCodTranOriginal(cursor.getString(indices.get("cod_tran_original")));
        cliente.setCodVendOriginal(cursor.getString(indices.get("cod_vend_original")));
        cliente.setContribuinteIcms(cursor.getInt(indices.get("contribuinte_icms")));
        cliente.setEnviadoNuvem(cursor.getString(indices.get("enviado_nuvem")));
        cliente.setCodExportacao(cursor.getLong(indices.get("cod_exportacao")));
        cliente.setHashExportacao(cursor.getString(indices.get("hash_exportacao")));
        cliente.setImportado(cursor.getString(indices.get("importado")));
        cliente.setUltimaDataAtualizacao(cursor.getString(indices.get("ultima_data_atualizacao")));
        return cliente;
    }

    @Override
    public List<Cliente> listar() {
        // Reads every row ordered by nome_cliente; an empty table yields an empty list, never
        // null.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                null,
                null,
                null,
                null,
                "nome_cliente ASC");
        List<Cliente> clientes = new ArrayList<Cliente>();

        // moveToFirst is false for an empty result, and the do/while then reads the current row
        // before advancing, so no row is skipped.
        if (cursor.moveToFirst()) {
            do {
                clientes.add(createObject(cursor));
            } while (cursor.moveToNext());
        }

        // Closed only after all rows are copied into objects, since createObject reads from the
        // live cursor.
        cursor.close();
        return clientes;
    }


    public List<Cliente> listarClienteUsuario() {
        // Keeps only rows whose considerar_cliente is exactly 'S'; any other value, including
        // NULL, is left out.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "considerar_cliente"),
                new String[]{"S"},
                null,
                null,
                "nome_cliente ASC");
        List<Cliente> clientes = new ArrayList<Cliente>();

        if (cursor.moveToFirst()) {
            do {
                clientes.add(createObject(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return clientes;
    }

    public List<Cliente> listarTransportadoras() {
        // Same pattern as listarClienteUsuario, filtered on considerar_transportadora = 'S' and
        // sorted by name.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "considerar_transportadora"),
                new String[]{"S"},
                null,
                null,
                "nome_cliente ASC");
        List<Cliente> clientes = new ArrayList<Cliente>();

        if (cursor.moveToFirst()) {
            do {
                clientes.add(createObject(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return clientes;
    }
    public Cliente getVendedorPadrao() {
        // Looks for a row flagged as vendedor whose nome_cliente is exactly "APP"; only the first
        // matching row is turned into an object.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=? AND %s=?",
                        "considerar_vendedor",
                        "nome_cliente"),
                new String[]{"S", "APP"},
                null,
                null,
                "nome_cliente ASC");

        // Stays null when no such row exists, so callers must handle a missing vendedor.
        Cliente cliente = null;

        if (cursor.moveToFirst()) {
            cliente = createObject(cursor);
        }

        cursor.close();
        return cliente;
    }

    public Cliente getCliente(String codClienteOriginal) {
        // Exact match on cod_clie_original; with no ORDER BY, if several rows share the code,
        // SQLite decides which one comes first.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "cod_clie_original"),
                new String[]{codClienteOriginal},
                null,
                null,
                null);
        Cliente cliente = null;

        if (cursor.moveToFirst()) {
            cliente = createObject(cursor);
        }

        cursor.close();
        return cliente;
    }

    /**
     * Takes the id as a string bind argument compared against id_cliente; no match returns null.
     */
    public Cliente getClientePorId(String idCliente) {
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "id_cliente"),
                new String[]{idCliente},
                null,
                null,
                null);
        Cliente cliente = null;

        if (cursor.moveToFirst()) {
            cliente = createObject(cursor);
        }

        cursor.close();
        return cliente;
    }

    public List<Cliente> listarNaoExportado() {
        // Only rows whose enviado_nuvem is exactly 'N' are returned; rows where it is NULL or any
        // other value are not.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "enviado_nuvem"),
                new String[]{
                        "N"},
                null,
                null,
                "nome_cliente ASC");

        List<Cliente> clientes = new ArrayList<Cliente>();

        if (cursor.moveToFirst()) {
            do {
                clientes.add(createObject(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return clientes;
    }

    public Cliente getClientePorNome(String nome) {
        // Exact equality on nome_cliente; the first row found is returned, or null if none.
        Cursor cursor = db.query(NOME_TABELA,
                Cliente.Clientes.COLUNAS,
                String.format("%s=?",
                        "nome_cliente"),
                new String[]{nome},
                null,
                null,
                null);
        Cliente cliente = null;

        if (cursor.moveToFirst()) {
            cliente = createObject(cursor);
        }

        cursor.close();
        return cliente;
    }

    public int gerarIdCliente() {
        // Reads only the highest id_cliente; SQLite sorts NULLs last in descending order, so a
        // NULL is read only when no row has a non-NULL id.
        String sql = String.format("SELECT id_cliente FROM %s ORDER BY id_cliente DESC LIMIT 1",
                NOME_TABELA);

        Cursor cursor = db.rawQuery(sql, null);

        // The cursor has only the id_cliente column, so every other entry in this map is -1 and
        // only id_cliente is read.
        Map<String, Integer> indices = getIndices(cursor);

        // Starts at 1 so an empty table, or a top id of 0 or NULL (read as 0), gives 1. Otherwise
        // the result is the maximum plus one; for example, a highest id of 41 gives 42.
        int proximoIdCliente = 1;

        if (cursor.moveToFirst()) {
            int ultimoIdCliente = cursor.getInt(indices.get("id_cliente"));
            if (ultimoIdCliente != 0) {
                proximoIdCliente = proximoIdCliente + ultimoIdCliente;
            }
        }

        cursor.close();
        return proximoIdCliente;
    }

    public String getUltimaDataAtualizacao() {
        // Picks the largest ultima_data_atualizacao among transportadora rows, compared as stored;
        // for text values this is string order, so it is the latest date only if the stored format
        // sorts chronologically.
        String sql = String.format("SELECT ultima_data_atualizacao FROM %s WHERE considerar_transportadora = 'S' ORDER BY ultima_data_atualizacao DESC LIMIT 1",
                NOME_TABELA
        );

        Cursor cursor = db.rawQuery(sql, null);
        Map<String, Integer> indices = getIndices(cursor);

        // Starts as an empty string so a table without transportadora rows returns "" rather than
        // null.
        String ultimaDataAtualizacao = "";

        if (cursor.moveToFirst()) {
            ultimaDataAtualizacao = cursor.getString(indices.get("ultima_data_atualizacao"));
        }

        // A stored NULL is also turned into "", so callers never receive null from this method.
        if (ultimaDataAtualizacao == null) {
            ultimaDataAtualizacao = "";
        }

        cursor.close();
        return ultimaDataAtualizacao;
    }

    @Override
    public void comecaTransacao() {
        // inTransaction reports whether the current thread already has a transaction open, so a
        // second call joins the open one instead of nesting a new one.
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    @Override
    public void terminaTransacao(boolean sucesso) {
        // Does nothing when no transaction is open, so an unmatched call is harmless.
        if (db.inTransaction()) {
            // Without setTransactionSuccessful, endTransaction rolls back every write made since
            // comecaTransacao.
            if (sucesso) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    @Override
    public void fecharDB() {
        // Guards against a null or already closed handle, so calling this twice has no further
        // effect.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
