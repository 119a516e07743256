#!/usr/bin/env bash
# Builds the native stand-ins (stubs/native/*.c) with the machine's gcc into target/native, where
# surefire's java.library.path and the start command look for them. JDK_HOME: the JDK that Maven
# runs (passed in by pom.xml), else JAVA_HOME, else the one javac belongs to.
set -euo pipefail
cd "$(dirname "$0")/../.."
jdk=${JDK_HOME:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p target/native
for src in stubs/native/*.c; do
    lib=target/native/lib$(basename "$src" .c).so
    if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
        gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$src" -o "$lib"
    fi
done
