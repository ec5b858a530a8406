package com.prineno.tsm.fw.common.script;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link LuaParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface LuaVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a {@link LuaParser.AssignContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitAssign(@NotNull LuaParser.AssignContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#chunk}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitChunk(@NotNull LuaParser.ChunkContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#laststat}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitLaststat(@NotNull LuaParser.LaststatContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#param}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitParam(@NotNull LuaParser.ParamContext ctx);

	/**
	 * Visit a {@link LuaParser.ArgsContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitArgs(@NotNull LuaParser.ArgsContext ctx);

	/**
	 * Visit a {@link LuaParser.VarContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitVar(@NotNull LuaParser.VarContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#explist1}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitExplist1(@NotNull LuaParser.Explist1Context ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#paramList}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitParamList(@NotNull LuaParser.ParamListContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#parlist1}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitParlist1(@NotNull LuaParser.Parlist1Context ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#block}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitBlock(@NotNull LuaParser.BlockContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#mobj}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitMobj(@NotNull LuaParser.MobjContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#tableconstructor}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitTableconstructor(@NotNull LuaParser.TableconstructorContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#function}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFunction(@NotNull LuaParser.FunctionContext ctx);

	/**
	 * Visit a {@link LuaParser.MexpContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitMexp(@NotNull LuaParser.MexpContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#fieldsep}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFieldsep(@NotNull LuaParser.FieldsepContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#func}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFunc(@NotNull LuaParser.FuncContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#instance}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitInstance(@NotNull LuaParser.InstanceContext ctx);

	/**
	 * Visit a {@link LuaParser.VarSuffixContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitVarSuffix(@NotNull LuaParser.VarSuffixContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#ifexp}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitIfexp(@NotNull LuaParser.IfexpContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#elseexp}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitElseexp(@NotNull LuaParser.ElseexpContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#namelist}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitNamelist(@NotNull LuaParser.NamelistContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#mparam}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitMparam(@NotNull LuaParser.MparamContext ctx);

	/**
	 * Visit a {@link LuaParser.NumberContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitNumber(@NotNull LuaParser.NumberContext ctx);

	/**
	 * Visit a {@link LuaParser.VarOrExpContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitVarOrExp(@NotNull LuaParser.VarOrExpContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#binop}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitBinop(@NotNull LuaParser.BinopContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#stat}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitStat(@NotNull LuaParser.StatContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#field}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitField(@NotNull LuaParser.FieldContext ctx);

	/**
	 * Visit a {@link LuaParser.ExpContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitExp(@NotNull LuaParser.ExpContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#funcbody}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFuncbody(@NotNull LuaParser.FuncbodyContext ctx);

	/**
	 * Visit a {@link LuaParser.PrefixexpContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitPrefixexp(@NotNull LuaParser.PrefixexpContext ctx);

	/**
	 * Visit a {@link LuaParser.UnopContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitUnop(@NotNull LuaParser.UnopContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#fieldlist}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFieldlist(@NotNull LuaParser.FieldlistContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#nameAndArgs}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitNameAndArgs(@NotNull LuaParser.NameAndArgsContext ctx);

	/**
	 * Visit a {@link LuaParser.StringContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitString(@NotNull LuaParser.StringContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#obj}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitObj(@NotNull LuaParser.ObjContext ctx);

	/**
	 * Visit a parse tree produced by {@link LuaParser#elseifexp}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitElseifexp(@NotNull LuaParser.ElseifexpContext ctx);

	/**
	 * Visit a {@link LuaParser.CustomfuncContext} parse tree.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitCustomfunc(@NotNull LuaParser.CustomfuncContext ctx);
}
