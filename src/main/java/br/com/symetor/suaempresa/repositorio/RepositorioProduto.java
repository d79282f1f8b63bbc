/*
 * Maps Produto objects to and from rows of the "nproduto" SQLite table, using the database handle
 * taken from DatabaseHelper when the repository is built. createContentValues turns a product into
 * column values for insert, insertOrUpdate and update. The read methods run a query and, for each
 * cursor row, call createObject, which looks up column positions through getIndices and fills a
 * new Produto. comecaTransacao and terminaTransacao wrap batches of writes in one transaction on
 * that same handle, and fecharDB closes it.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Produto;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.util.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioProduto implements IRepositorio<Produto>{
	private static final String NOME_TABELA = "nproduto";
	/**
	 * Set once in the constructor and used by every method, so after fecharDB closes it this
	 * instance has no open database to work with.
	 */
	private SQLiteDatabase db;
	
    public RepositorioProduto(Context context) {
		super();
		db = DatabaseHelper.getInstance(context).getDb();
	}
    
    @Override
	public ContentValues createContentValues(Produto produto) {

		ContentValues values = new ContentValues();

		// Key order here must match the column names that createObject reads back, since both
		// sides address columns only by name.
		values.put("codregistro", produto.getCodRegistro());
		values.put("codempresa", produto.getCodEmpresa());
		values.put("id_grupo", produto.getIdGrupo());
		values.put("id_produto", produto.getIdProduto());
		values.put("codbarra", produto.getCodbarra());
		values.put("nome_produto_1", produto.getNomeProduto1());
		values.put("nome_produto_2", produto.getNomeProduto2());
		values.put("nome_produto_3", produto.getNomeProduto3());
		values.put("descricao_produto_1", produto.getDescricaoProduto1());
		values.put("descricao_produto_2", produto.getDescricaoProduto2());
		values.put("descricao_produto_3", produto.getDescricaoProduto3());
		values.put("ativo", produto.getAtivo());
		values.put("preco", produto.getPreco());
		values.put("precocusto", produto.getPrecoCusto());
		values.put("preco_normal", produto.getPrecoNormal());
		values.put("preco_promocional", produto.getPrecoPromocional());
		// Promotion dates are stored as text through Data.dateToStringSQL; createObject turns them
		// back with Data.stringSQLToDate.
		values.put("inicio_preco_promocional", Data.dateToStringSQL(produto.getInicioPrecoPromocional()));
		values.put("fim_preco_promocional", Data.dateToStringSQL(produto.getFimPrecoPromocional()));
		values.put("estoque", produto.getEstoque());
		values.put("unidademedida", produto.getUnidadeMedida());
		values.put("peso_bruto", produto.getPesoBruto());
		values.put("peso_liquido", produto.getPesoLiquido());
		values.put("posicao", produto.getPosicao());
		values.put("imagem", produto.getImagem());
		values.put("impprod", produto.getImpProd());
		values.put("path", produto.getPath());
		values.put("id_classificacao_fiscal", produto.getIdClassificacaoFiscal());
		values.put("id_fornecedor", produto.getIdFornecedor());
		values.put("margem_lucro", produto.getMargemLucro());
		values.put("estoque_minimo", produto.getEstoqueMinimo());
		values.put("estoque_maximo", produto.getEstoqueMaximo());
		values.put("cod_original", produto.getCodOriginal());
		values.put("ultima_data_atualizacao", produto.getUltimaDataAtualizacao());

		return values;
	}
    
    public long insert(Produto produto) {
    	ContentValues values = createContentValues(produto);
    	// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
    	// on a constraint violation.
    	return db.insert(NOME_TABELA, "", values);
	}
    
    
    public long insertOrUpdate(Produto produto) {
    	ContentValues values = createContentValues(produto);
    	//CONFLICT_REPLACE, irá fazer um update caso ele ja exista
    	return db.insertWithOnConflict(NOME_TABELA, "", values, SQLiteDatabase.CONFLICT_REPLACE ); 
    }

    public void deleteTudo() {
    	db.delete(NOME_TABELA, null, null);
	}
    
	public int update(Produto produto) {
		ContentValues values = createContentValues(produto);
	
		// The row is matched on codregistro, codempresa and codbarra together, and the return
		// value is the number of rows changed; 0 means no row matched and nothing is inserted.
		return db.update(NOME_TABELA, values,	String.format("%s=? AND %s=? AND %s=?",
										"codregistro",
										"codempresa",
										"codbarra"
									),
				new String[] { produto.getCodRegistro(), produto.getCodEmpresa(), produto.getCodbarra() });
	}
    
    
    public boolean isEmpty() {
		return count() == 0;
	}

	public long count() {
		// COUNT(*) yields a single number, so a compiled statement with simpleQueryForLong avoids
		// building a cursor; the statement is closed after use.
		SQLiteStatement statement = db.compileStatement(String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
		long count = statement.simpleQueryForLong();
		statement.close();
		return count;
	}
    
	public Cursor getCursor() {
		try {
			// Returns null instead of throwing when the query fails, so callers must check for
			// null and close the cursor themselves.
			return db.query(NOME_TABELA,  Produto.Produtos.COLUNAS, null, null, null, null, null);
		} catch (SQLException e) {
			return null;
		}
	}
	
	/**
	 * Each name in Produto.Produtos.COLUNAS is mapped to its position in this cursor; a column the
	 * cursor lacks gets -1 from getColumnIndex rather than being left out of the map.
	 */
	public Map<String,Integer> getIndices ( Cursor c ){
		Map<String,Integer> indices = new HashMap<String,Integer>();
		for (String coluna : Produto.Produtos.COLUNAS) {
			indices.put(coluna, c.getColumnIndex(coluna));
		}
		return indices;
	}
	
	/**
	 * Reads only the row the cursor is currently on, so the caller must position the cursor first;
	 * the index map is rebuilt on every call.
	 */
	public Produto createObject(Cursor c) {
		Map<String, Integer> indices = getIndices(c);
		
		Produto produto = new Produto();
		
		produto.setCodRegistro(c.getString(indices.get("codregistro")));
		// Because getIndices puts every listed name in the map, this check only skips when
		// "codempresa" is not in Produto.Produtos.COLUNAS.
		if (indices.get("codempresa") != null) {
			produto.setCodEmpresa(c.getString(indices.get("codempresa")));
		}
		produto.setIdGrupo(c.getInt(indices.get("id_grupo")));
		produto.setIdProduto(c.getInt(indices.get("id_produto")));
		produto.setCodbarra(c.getString(indices.get("codbarra")));
		produto.setNomeProduto1(c.getString(indices.get("nome_produto_1")));
		produto.setNomeProduto2(c.getString(indices.get("nome_produto_2")));
		produto.setNomeProduto3(c.getString(indices.get("nome_produto_3")));
		produto.setDescricaoProduto1(c.getString(indices.get("descricao_produto_1")));
		produto.setDescricaoProduto2(c.getString(indices.get("descricao_produto_2")));
		produto.setDescricaoProduto3(c.getString(indices.get("descricao_produto_3")));
		produto.setAtivo(c.getInt(indices.get("ativo")));
		produto.setPreco(c.getDouble(indices.get("preco")));
		produto.setPrecoCusto(c.getDouble(indices.get("precocusto")));
		produto.setPrecoNormal(c.getDouble(indices.get("preco_normal")));
		produto.setPrecoPromocional(c.getDouble(indices.get("preco_promocional")));
		// Reverses the text conversion done in createContentValues.
		produto.setInicioPrecoPromocional(Data.stringSQLToDate(c.getString(indices.get("inicio_preco_promocional"))));
		produto.setFimPrecoPromocional(Data.stringSQLToDate(c.getString(indices.get("fim_preco_promocional"))));
		produto.setEstoque(c.getDouble(indices.get("estoque")));
		produto.setUnidadeMedida(c.getString(indices.get("unidademedida")));
		produto.setPesoBruto(c.getDouble(indices.get("peso_bruto")));
		produto.setPesoLiquido(c.getDouble(indices.get("peso_liquido")));
		produto.setPosicao(c.getInt(indices.get("posicao")));
		produto.setImagem(c.getString(indices.get("imagem")));
		produto.setImpProd(c.getInt(indices.get("impprod")));
		produto.setPath(c.getString(indices.get("path")));
		produto.setIdClassificacaoFiscal(c.getString(indices.get("id_classificacao_fiscal")));
		produto.setIdFornecedor(c.getInt(indices.get("id_fornecedor")));
		produto.setMargemLucro(c.getDouble(indices.get("margem_lucro")));
		produto.setEstoqueMinimo(c.getDouble(indices.get("estoque_minimo")));
		produto.setEstoqueMaximo(c.getDouble(indices.get("estoque_maximo")));
		produto.setCodOriginal(c.getString(indices.get("cod_original")));
		produto.setUltimaDataAtualizacao(c.getString(indices.get("ultima_data_atualizacao")));
		return produto;
	}
	
	/**
	 * Retorna uma lista de Produtos ordenado por nome
	 */
	public List<Produto> listar(){
		// Rows come back sorted by nome_produto_1 ascending.
		Cursor c = db.query(NOME_TABELA,  Produto.Produtos.COLUNAS, null, null, null, null, "nome_produto_1 ASC" );

		List<Produto> produtos = new ArrayList<Produto>();
		// moveToFirst is false for an empty result, so the loop is skipped and an empty list, not
		// null, is returned.
		if (c.moveToFirst()) {
			do {
				
				produtos.add(createObject(c));
				
			} while (c.moveToNext());
		}
	  	c.close();
		return produtos;
	}

	/**
	 * Retorna uma lista de Produtos ordenado por nome para um grupo especifico
	 * @param idGrupo do grupo
	 */
	public List<Produto> listarPorGrupo(int idGrupo){

		// idGrupo is bound as text and compared against id_grupo.
		Cursor c = db.query(NOME_TABELA, Produto.Produtos.COLUNAS,
							String.format("%s=?", "id_grupo"),
							new String[] { String.valueOf(idGrupo) },
							null, null, "nome_produto_1 ASC" );

		List<Produto> produtos = new ArrayList<Produto>();
		if (c.moveToFirst()) {
			do {
				
				produtos.add(createObject(c));
				
			} while (c.moveToNext());
		}
	  	c.close();
		return produtos;
	}

	/**
	 * Retorna uma lista de Produtos ordenado por nome para um grupo especifico
	 * @param idGrupo do grupo
	 * @param nomeProduto trecho do nome do produto
	 */
	public List<Produto> listarPorGrupo(int idGrupo,String nomeProduto){

		// idGrupo goes into the SQL through %d, so only an integer can be written there, while the
		// name is a bound LIKE argument wrapped in '%': for "cafe" the pattern is "%cafe%",
		// matching any nome_produto_1 that contains it. Rows come from SELECT *, which
		// createObject handles because it looks columns up by name.
		Cursor c = db.rawQuery(String.format(
				"SELECT * FROM %s WHERE id_grupo = %d AND nome_produto_1 LIKE ? ORDER BY nome_produto_1 ASC",
				NOME_TABELA, idGrupo
		), new String[] { "%" + nomeProduto + "%" } );

		List<Produto> produtos = new ArrayList<Produto>();
		if (c.moveToFirst()) {
			do {
				
				produtos.add(createObject(c));
				
			} while (c.moveToNext());
		}
	  	c.close();
		return produtos;
	}
	
	
	/**
	 * Returns the first row whose id_produto matches, or null when none does.
	 */
	public Produto getProduto(int idProduto){
		Cursor c =
				db.query(NOME_TABELA,  Produto.Produtos.COLUNAS,
						String.format("%s=?", "id_produto"),
						new String[]{
							String.valueOf(idProduto)
						},
						null, null, null);
		
		Produto produto = null;
		if (c.moveToFirst()) {
			produto = createObject(c);
		}
	  	c.close();
		return produto;
	}

	/**
	 * Same lookup as the int overload, but keyed on cod_original.
	 */
	public Produto getProduto(String codOriginal){
		Cursor c =
				db.query(NOME_TABELA,  Produto.Produtos.COLUNAS,
						String.format("%s=?", "cod_original"),
						new String[]{
								codOriginal
						},
						null, null, null);

		Produto produto = null;
		if (c.moveToFirst()) {
			produto = createObject(c);
		}
		c.close();
		return produto;
	}
	
	
	public String getUltimaDataAtualizacao(){

		// Sorting descending and keeping one row yields the greatest stored
		// ultima_data_atualizacao, as ordered by SQLite.
		String plus = " ORDER BY ultima_data_atualizacao DESC LIMIT 1";
		Cursor c =
				db.rawQuery(
						String.format("SELECT %s FROM %s"+ plus, "ultima_data_atualizacao", NOME_TABELA) , null);

		// The cursor has only the ultima_data_atualizacao column, so every other listed column
		// maps to -1 here and is never read.
		Map<String,Integer> indices = getIndices(c);
		// Stays the empty string when the table has no rows.
		String data = "";
		if (c.moveToFirst()) {
			data = c.getString(indices.get("ultima_data_atualizacao"));
		}
		c.close();
		return data;
	}

	@Override
	public void comecaTransacao() {
		// A transaction is begun only if none is active on this handle, so repeated calls do not
		// nest transactions.
		if(!db.inTransaction()){
			db.beginTransaction();
		}
	}

	@Override
	public void terminaTransacao(boolean setTransactionSuccessful) {
		if(db.inTransaction()){
			// Without setTransactionSuccessful, endTransaction rolls back every change made since
			// the transaction began.
			if(setTransactionSuccessful){
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}		
	}

		@Override
	public void fecharDB() {

		// Checks isOpen first so that calling fecharDB a second time does nothing.
		if(db != null && db.isOpen()){
			db.close();
		}

	}

}
